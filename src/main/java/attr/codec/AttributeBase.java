/*
 * Implements Attribute by delegating to a single AttributeCodec: read replaces codec with one
 * parsed from the stream, describe returns its text, and write encodes it. The owner codec is kept
 * alongside, but none of these methods uses it.
 */
package attr.codec;

import java.io.IOException;

/** An attribute whose payload is one codec; it also keeps the codec of its owner. */
public abstract class AttributeBase extends Attribute {
	public AttributeCodec owner;
	public AttributeCodec codec;

	public AttributeBase() {
	}

	public AttributeBase(AttributeCodec owner, AttributeCodec codec) {
		this.owner = owner;
		this.codec = codec;
	}

	@Override
	public void read(ByteStream stream) throws IOException {
		codec = new AttributeCodec(stream);
	}

	@Override
	public String describe() {
		return codec.toString();
	}

	// Written without a context; PairedAttribute passes the caller's on.
	@Override
	public void write(ByteStream stream, WriteContext context, boolean chain) {
		codec.encode(stream, null, chain);
	}
}
