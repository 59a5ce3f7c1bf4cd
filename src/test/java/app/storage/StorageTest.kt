/*
 * Tests `FileLogStore`, which appends "<time> <message>" lines to a file and keeps only the newest
 * entries within 64 KiB, including after the store is reopened. It also tests `CustomAttributes`,
 * which trims keys and values, cuts values to a maximum length and caps the map at 64 entries.
 * Unreadable or missing files make `read` return null.
 */
package app.storage

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class StorageTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun logKeepsTheNewestEntriesWithin64KiBAcrossReopen() {
        val file = tmp.root.resolve("log")
        val store = FileLogStore(file)
        // Each entry is about 60 bytes, so 2000 of them (roughly 120 KB) exceed 64 KiB and the
        // oldest must be dropped.
        for (i in 0 until 2000) store.append(i.toLong(), "entry $i " + "x".repeat(50))
        val text = store.read()!!
        val lines = text.lines().filter { it.isNotEmpty() }
        assertTrue(text.length in 60_000..65_536)
        // The first kept line's time equals 2000 − lines.size, so the kept lines form a contiguous
        // tail ending at 1999.
        assertTrue(lines.first().startsWith("${2000 - lines.size} entry"))
        assertTrue(lines.last().startsWith("1999 entry 1999 "))
        store.close()
        assertEquals(text, FileLogStore(file).read())
        // The file on disk may grow past the 64 KiB of readable text, but never past four times
        // that.
        assertTrue(file.length() <= 4 * 65_536)
    }

    @Test
    fun longAndMultiLineMessagesAndBadFiles() {
        val store = FileLogStore(tmp.root.resolve("log"))
        store.append(5, "a\r\nb")
        store.append(6, "y".repeat(20_000) + "END")
        val lines = store.read()!!.lines()
        // Both `\r` and `\n` become spaces, so "a\r\nb" reads back as "a  b".
        assertEquals("5 a  b", lines[0])
        // Long messages keep their tail: the last 16 384 characters (16 381 y's plus "END") are
        // kept, with a "..." prefix.
        assertEquals("6 ..." + "y".repeat(16_381) + "END", lines[1])

        // A file holding "junk" is not in the store's format, so appends are lost and `read`
        // returns null.
        val bad = tmp.newFile("bad").apply { writeText("junk") }
        val broken = FileLogStore(bad)
        broken.append(1, "lost")
        assertNull(broken.read())
        assertNull(FileLogStore(tmp.root.resolve("missing")).read())
    }

    @Test
    fun attributesAreTrimmedCutAndCapped() {
        val attrs = CustomAttributes(5)
        // With a maximum of 5, "  value-long " is trimmed and cut to "value", the key is trimmed
        // to "key", and a null value becomes "".
        attrs.addAll(mapOf("  key  " to "  value-long ", "k2" to null))
        assertEquals(mapOf("key" to "value", "k2" to ""), attrs.attributes)
        attrs.addAll((0 until 70).associate { "n$it" to "v" })
        // The 2 existing keys plus 70 new ones are capped at 64 entries.
        assertEquals(64, attrs.attributes.size)
        // At the cap, an existing key can still be updated, but a new key is dropped.
        attrs.addAll(mapOf("key" to "new", "other" to "x"))
        assertEquals("new", attrs.attributes["key"])
        assertTrue("other" !in attrs.attributes)

        val small = CustomAttributes(10)
        val withNull = linkedMapOf<String?, String>("a" to "1", null to "2")
        // The null key throws `IllegalArgumentException`, yet "a", which came before it, has
        // already been added and stays.
        assertThrows(IllegalArgumentException::class.java) { small.addAll(withNull as Map<String, String>) }
        assertEquals(mapOf("a" to "1"), small.attributes)
    }
}
