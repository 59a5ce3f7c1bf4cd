package app.json

import app.json.annotation.JsonKey
import com.google.gson.FieldNamingStrategy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type

/**
 * JSON reading through Gson; a field's [JsonKey] gives its JSON name.
 */
object JsonConverter {
    val gson: Gson = GsonBuilder()
        .setFieldNamingStrategy(FieldNamingStrategy { it.getAnnotation(JsonKey::class.java)?.value ?: it.name })
        .create()

    fun <T> fromJson(json: String, type: Type): T = gson.fromJson(json, type)
}
