/*
 * Tests `WifiScanCallback(type).read`, which parses JSON from an Android `JsonReader` into a shape
 * chosen by `type`. Type 0 gives a key/value `Pair`, 1 gives a `SnapshotEntry`, and 2 gives a
 * plain value. Names the reader does not know are skipped, including nested objects, arrays and
 * nulls.
 */
package app.scan

import android.app.Application
import android.util.Base64
import android.util.JsonReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import snapshot.SnapshotEntry
import java.io.StringReader

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsReaderTest {
    private fun read(type: Int, json: String) = WifiScanCallback(type).read(JsonReader(StringReader(json)))

    // Plain values sit inside a document, here an array.
    private fun value(json: String) = JsonReader(StringReader("[$json]")).run {
        beginArray()
        WifiScanCallback(2).read(this)
    }

    @Test
    fun readsASnapshotEntrySkippingUnknownNames() {
        // The uuid travels as Base64 and must come back as decoded text; the non-ASCII character
        // checks the byte-to-text step.
        val uuid = Base64.encodeToString("6b1f-é".toByteArray(), Base64.NO_WRAP)
        val entry = read(1, """{"name":"libc.so","extra":{"a":[1,2]},"size":4096,
            "uuid":"$uuid","baseAddress":65536,"more":null}""")
        assertEquals(SnapshotEntry("libc.so", 4096, "6b1f-é", 65536), entry)
    }

    @Test
    fun readsSettingsEntriesAndPlainValues() {
        // Keys may arrive in any order and unknown names in between are skipped.
        assertEquals("k" to true, read(0, """{"other":[1],"value":true,"key":"k"}"""))
        assertEquals("k" to null, read(0, """{"key":"k","value":null}"""))
        // Numbers come back as their JSON text ("12.5"), booleans as `Boolean`, and null as null.
        assertEquals("12.5", value("12.5"))
        assertEquals(false, value("false"))
        assertNull(value("null"))
    }

    @Test
    fun objectsAreNoPlainValue() {
        // An object where a plain value is expected fails with `IllegalStateException`.
        assertTrue(runCatching { value("{}") }.exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun configTaskContinuesWithAnEmptyResult() {
        // `then(null)` must give a successful task whose result is null.
        val task = WifiScanCallback(0).then(null)
        assertTrue(task.isSuccessful)
        assertNull(task.result)
    }
}
