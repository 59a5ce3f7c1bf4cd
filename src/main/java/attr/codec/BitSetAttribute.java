package attr.codec;

import java.io.IOException;
import java.util.BitSet;

// style:object
public final class BitSetAttribute extends Attribute {
	// variables

	public BitSet bits;
	public AttributeCodec codec;

	// Attribute methods

	@Override
	public final void read(ByteStream stream) throws IOException {
		codec = new AttributeCodec(stream);

		bits = new BitSet();
		int count = stream.readInt();
		for (int i = 0; i < count; i++) {
			int value = stream.readByte();

			// Bits are packed high bit first: 0x80 in byte i sets bit i*8. The mask ignores
			// sign-extended bits.
			for (int offset = 0; offset < Byte.SIZE; offset++) {
				if ((value & (0x80 >> offset)) != 0) {
					bits.set((i * Byte.SIZE) + offset);
				}
			}
		}
	}

	@Override
	public final String describe() {
		StringBuilder builder = new StringBuilder();
		builder.append(codec);

		int length = bits.length();
		for (short i = 0; i < length; i = (short) (i + 1)) {
			if (bits.get(i)) {
				builder.append(" ");
				builder.append(Tags.names.nameOf(i));
			}
		}

		return builder.toString();
	}

	@Override
	public final void write(ByteStream stream, WriteContext context, boolean chain) {
		// style:param:unused:make
		codec.encode(stream, null, chain);

		int length = bits.length();
		// The byte count goes first, as read expects it.
		stream.writeInt((length + Byte.SIZE - 1) / Byte.SIZE);
		int value = 0;
		for (int i = 0; i < length; i++) {
			value |= bits.get(i) ? (0x80 >> (i % Byte.SIZE)) : 0;

			// Flush every eighth bit and at the last: length 10 writes two bytes; an empty set
			// writes none after its count of 0.
			if ((i % Byte.SIZE == Byte.SIZE - 1) || (i == length - 1)) {
				stream.writeByte(value);
				value = 0;
			}
		}
	}
}
