/*
 * Abstract attribute, optionally built from two codecs, whose write passes the stream, context and
 * chain flag unchanged to the inherited codec's encode.
 */
package attr.codec;

public abstract class PairedAttribute extends AttributeBase {
	public PairedAttribute() {
	}

	// AttributeBase methods

	@Override
	public final void write(ByteStream stream, WriteContext context, boolean chain) {
		codec.encode(stream, context, chain);
	}

	public PairedAttribute(AttributeCodec first, AttributeCodec second) {
		super(first, second);
	}
}
