/*
 * Declares the contract for attributes: read fills an attribute from a ByteStream, describe
 * renders it as text, and write emits it.
 */
package attr.codec;

import java.io.IOException;

/** An attribute read from and written to a ByteStream. */
public abstract class Attribute {
	public abstract void read(ByteStream stream) throws IOException;

	public abstract String describe();

	public abstract void write(ByteStream stream, WriteContext context, boolean chain);
}
