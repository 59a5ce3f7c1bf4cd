/*
 * Parses JSON text into a given runtime type with one shared Gson instance.
 */
package app.json

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * JSON reading through Gson; a field's SerializedName annotation gives its JSON name.
 */
object JsonConverter {
    private val gson = Gson()

    fun <T> fromJson(json: String, type: Type): T = gson.fromJson(json, type)
}
