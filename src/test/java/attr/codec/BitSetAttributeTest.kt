/*
 * Checks the attribute codecs by round trip: bytes are read through a ByteStream, the parsed value
 * and its describe() text are checked, and write() must give back the input bytes. Every fixture
 * starts with the same length-prefixed name; for a bit set, a big-endian four-byte count and that
 * many bitmap bytes follow.
 */
package attr.codec

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.EOFException
import java.util.BitSet

class BitSetAttributeTest {
    /**
     * Length byte 3 followed by the three name characters; describe() starts with this name.
     */
    private val head = byteArrayOf(3, 'a'.code.toByte(), 'b'.code.toByte(), 'c'.code.toByte())

    /**
     * Prefixes the name and the byte count to the bitmap, so bitSet(0x81, 0x40) reads 3 a b c 0 0
     * 0 2 0x81 0x40.
     */
    private fun bitSet(vararg bitmap: Int) = BitSetAttribute().apply {
        read(ByteStream(head + byteArrayOf(0, 0, 0, bitmap.size.toByte()) + bitmap.map { it.toByte() }))
    }

    private fun written(attribute: Attribute, context: WriteContext? = null) =
        ByteStream().also { attribute.write(it, context, false) }.toByteArray()

    @Test
    fun readsDescribesAndWritesBackABitSet() {
        // Registers a name for tag 7, so describe() prints SEVEN for that bit instead of its
        // number.
        Tags.names.add(7, "SEVEN")
        // Bits are numbered from the most significant bit of each byte: 0x81 gives 0 and 7, and
        // 0x40 in the second byte gives 8 + 1 = 9.
        val attribute = bitSet(0x81, 0x40)
        assertEquals(BitSet().apply { set(0); set(7); set(9) }, attribute.bits)
        assertEquals("abc 0 SEVEN 9", attribute.describe())
        val bytes = written(attribute)
        assertArrayEquals(head + byteArrayOf(0, 0, 0, 2, 0x81.toByte(), 0x40), bytes)
        assertEquals(attribute.bits, BitSetAttribute().apply { read(ByteStream(bytes)) }.bits)
    }

    @Test
    fun signedBytesAndEmptyOrTrailingZeroBitmaps() {
        assertEquals(BitSet().apply { set(0, 8) }, bitSet(0xFF).bits)
        assertArrayEquals(head + byteArrayOf(0, 0, 0, 0), written(bitSet()))
        // A trailing zero byte holds no bit, so it is not written back.
        assertArrayEquals(head + byteArrayOf(0, 0, 0, 1, 0x20), written(bitSet(0x20, 0)))
    }

    @Test(expected = EOFException::class)
    fun cutBitmapFails() {
        // The count promises two bitmap bytes but only one follows, so reading runs out of input.
        BitSetAttribute().read(ByteStream(head + byteArrayOf(0, 0, 0, 2, 1)))
    }

    @Test
    fun simpleAndPairedAttributesRoundTripTheirCodec() {
        val simple = SimpleAttribute().apply { read(ByteStream(head)) }
        assertEquals("abc", simple.describe())
        assertArrayEquals(head, written(simple))

        val codec = AttributeCodec(ByteStream(byteArrayOf(2, 'x'.code.toByte(), 'y'.code.toByte())))
        // The paired attribute describes and writes through the second codec only, so the first
        // codec's name never appears.
        val paired = object : PairedAttribute(AttributeCodec(ByteStream(head)), codec) {}
        assertEquals("xy", paired.describe())
        assertArrayEquals(byteArrayOf(2, 'x'.code.toByte(), 'y'.code.toByte()), written(paired, WriteContext()))
    }
}
