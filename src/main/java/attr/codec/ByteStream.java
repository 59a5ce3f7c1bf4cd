/*
 * Pairs a DataInputStream over a fixed byte array with a separate ByteArrayOutputStream. Reads
 * consume the given bytes while writes accumulate independently, and toByteArray returns only what
 * was written, never the input.
 */
package attr.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

/** Reads big-endian values from given bytes and collects the bytes written. */
public final class ByteStream {
	private final DataInputStream input;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();

	public ByteStream(byte[] bytes) {
		input = new DataInputStream(new ByteArrayInputStream(bytes));
	}

	public ByteStream() {
		this(new byte[0]);
	}

	public int readInt() throws IOException {
		return input.readInt();
	}

	// Signed, as DataInput reads it.
	public int readByte() throws IOException {
		return input.readByte();
	}

	public void writeByte(int value) {
		output.write(value);
	}

	public void writeInt(int value) {
		// Writes four bytes, high first, to match DataInputStream.readInt; ByteArrayOutputStream
		// keeps only the low 8 bits of each shifted value. Example: 0x01020304 is written as 01 02
		// 03 04.
		for (int shift = 24; shift >= 0; shift -= 8) {
			output.write(value >>> shift);
		}
	}

	public byte[] toByteArray() {
		return output.toByteArray();
	}
}
