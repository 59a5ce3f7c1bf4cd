/*
 * Reads settings entries through android.util.JsonReader: readEntry walks one object and uses
 * readValue for its value, and Reader lets callers pass either as a function.
 */
package app.scan

import android.util.JsonReader
import android.util.JsonToken

/** Reads settings from JSON: entries such as {"key": "k", "value": "v"} and plain values. */
object SettingsHolder {
    /** Reads one object from JSON. */
    fun interface Reader {
        fun read(input: JsonReader): Any?
    }

    /** Reads {"key": ..., "value": ...} as a pair; other names are skipped. */
    @JvmStatic
    fun readEntry(input: JsonReader): Pair<String?, Any?> {
        // Both start null, so a missing key or value gives null in the pair; a repeated name keeps
        // its last value.
        var key: String? = null
        var value: Any? = null
        input.beginObject()
        while (input.hasNext()) {
            when (input.nextName()) {
                "key" -> key = input.nextString()
                "value" -> value = readValue(input)
                else -> input.skipValue()
            }
        }
        // Every unknown name was skipped in the loop, so the reader sits at the closing brace
        // here.
        input.endObject()
        return key to value
    }

    /** Reads null, a boolean, or a string or number as its text. */
    @JvmStatic
    fun readValue(input: JsonReader): Any? = when (input.peek()) {
        JsonToken.NULL -> {
            // A JSON null has to be consumed with nextNull for the reader to move on.
            input.nextNull()
            null
        }
        // Anything else goes to nextString: a number 42 comes back as "42", while an array or
        // object makes it throw.
        JsonToken.BOOLEAN -> input.nextBoolean()
        else -> input.nextString()
    }
}
