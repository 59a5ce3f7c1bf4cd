/*
 * Posts a login report to the API server through one shared OkHttp client and returns the reply
 * body as text.
 */
package network

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The app's client of its API server. The server's base address is a setting: the system property
 * "api.base.url" (e.g. "http://127.0.0.1:8080/").
 */
object ApiClient {
    val service = Service(OkHttpClient())

    class Service(private val client: OkHttpClient) {
        /** Posts the login report as JSON to "login"; gives the server's answer. */
        fun login(payload: Map<String, String>): String {
            // "login" is appended directly, so the base must end in a slash. execute blocks, so
            // this cannot run on the main thread.
            val request = Request.Builder()
                .url(System.getProperty("api.base.url") + "login")
                .post(JSONObject(payload).toString().toRequestBody("application/json".toMediaType()))
                .build()
            // use closes the response; an absent body gives an empty string.
            return client.newCall(request).execute().use { it.body?.string().orEmpty() }
        }
    }
}
