/*
 * Times one HTTP request on the given connection and, for a 200 or 204 response, stores the
 * milliseconds taken in the measure activity; an I/O failure is only printed.
 */
package app.pelrario.activity

import android.os.SystemClock
import app.url.runWith
import com.zennora.pelrario.assistant.activity.MeasureActivity
import java.io.IOException
import java.net.HttpURLConnection

class PingGoogleCoroutine(private val connection: HttpURLConnection, private val activity: MeasureActivity) {
    suspend operator fun invoke() {
        connection.runWith {
            try {
                val startAt = SystemClock.elapsedRealtime()
                // Reading responseCode waits for the server's status, so the span around it is the
                // round trip, e.g. 1000 ms to 1150 ms gives 150.
                val responseCode = it.responseCode
                val elapsed = SystemClock.elapsedRealtime() - startAt
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                    activity.elapsed = elapsed.toInt()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                // The finally block disconnects whether the request succeeds or fails.
                it.disconnect()
            }
        }
    }
}
