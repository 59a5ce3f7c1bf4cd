/*
 * Checks JsonMapAdapter.readValue, which reads one value from a Gson JsonReader into a JsonElement
 * tree of objects, arrays, numbers, booleans, nulls and strings, with empty input read as
 * JsonNull.INSTANCE. Bad or cut-off text must come out as JsonSyntaxException with the reader's
 * MalformedJsonException or EOFException as its cause, and a failing underlying Reader as
 * JsonIOException wrapping the IOException.
 */
package json

import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.MalformedJsonException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.EOFException
import java.io.IOException
import java.io.Reader
import java.io.StringReader

class JsonMapAdapterTest {
    private fun read(text: String) = JsonMapAdapter.readValue(JsonReader(StringReader(text)))

    /**
     * Runs the block and returns what it threw if that is an E; anything else, including the
     * AssertionError raised when nothing was thrown, propagates and fails the test.
     */
    private inline fun <reified E : Throwable> failure(block: () -> Unit): E =
        try {
            block()
            throw AssertionError("no ${E::class.simpleName}")
        } catch (e: Throwable) {
            if (e !is E) throw e
            e
        }

    @Test
    fun readsATree() {
        val tree = read(""" {"a": [1, true, null], "b": {"c": "x"}} """).asJsonObject
        assertEquals(1, tree["a"].asJsonArray[0].asInt)
        assertTrue(tree["a"].asJsonArray[2].isJsonNull)
        assertEquals("x", tree["b"].asJsonObject["c"].asString)
    }

    @Test
    fun emptyInputIsNull() {
        assertSame(JsonNull.INSTANCE, read(""))
    }

    @Test
    fun malformedOrCutInputIsASyntaxError() {
        assertTrue(failure<JsonSyntaxException> { read("""{"a": }""") }.cause is MalformedJsonException)
        // Ends after content has started.
        assertTrue(failure<JsonSyntaxException> { read("""{"a": [1""") }.cause is EOFException)
    }

    @Test
    fun readFailureIsAnIoError() {
        val broken = object : Reader() {
            override fun read(buf: CharArray, off: Int, len: Int): Int = throw IOException("disk")
            override fun close() {}
        }
        val e = failure<JsonIOException> { JsonMapAdapter.readValue(JsonReader(broken)) }
        assertEquals("disk", e.cause?.message)
    }
}
