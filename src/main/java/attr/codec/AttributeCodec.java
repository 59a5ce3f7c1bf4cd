/*
 * Holds a short byte string. The constructor reads an unsigned length byte and then that many
 * bytes, encode writes them back in the same form, and toString decodes them as UTF-8.
 */
package attr.codec;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** A text value, read and written as a length byte and then its UTF-8 bytes. */
public final class AttributeCodec {
	private final byte[] bytes;

	public AttributeCodec(ByteStream stream) throws IOException {
		// The mask turns the signed byte from ByteStream into 0..255, so a length byte of 0xFF
		// reads 255 bytes rather than giving a negative array size.
		bytes = new byte[stream.readByte() & 0xFF];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) stream.readByte();
		}
	}

	public void encode(ByteStream stream, WriteContext context, boolean chain) {
		stream.writeByte(bytes.length);
		for (byte b : bytes) {
			stream.writeByte(b);
		}
	}

	@Override
	public String toString() {
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
