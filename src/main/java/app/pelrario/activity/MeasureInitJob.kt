/*
 * Runs the measure screen's startup sequence, then hands off to TestedActivity. An ad load, a ping
 * of the local gateway and an HTTP probe start at the same time, and the sequence waits at least
 * two seconds before awaiting the ad and ping results. The average ping becomes the activity's
 * progress. Once awaitCompletion returns, progress, elapsed time and a random speed go to
 * TestedActivity as extras, and the measure activity finishes.
 */
package app.pelrario.activity

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.zennora.pelrario.assistant.activity.MeasureActivity
import com.zennora.pelrario.assistant.activity.TestedActivity
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.resume
import kotlin.math.roundToInt
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

internal class MeasureInitJob {
    suspend fun CoroutineScope.start(activity: MeasureActivity) {
        val adDeferred = async {
            // The ad result is awaited but never used, so this timeout only caps how long the
            // sequence waits for the ad.
            withTimeoutOrNull(16_100L) { LoadAdCoroutine().invoke() }
        }
        val pingDeferred = async(Dispatchers.IO) {
            withTimeoutOrNull(3_000L) {
                suspendCancellableCoroutine<Int> { continuation ->
                    try {
                        // Pings the gateway, taken as the ".1" host of the local network
                        val address = activity.viewModel.localAddress().split(".")
                        val host = "${address[0]}.${address[1]}.${address[2]}.1"
                        // Three probes with a 2 second deadline fit inside the 3 second timeout.
                        val process = Runtime.getRuntime().exec("ping -c 3 -w 2 $host", null, null)
                        val output = process.inputStream.reader().use { it.readText() }
                        process.destroy()
                        if (output.contains("avg")) {
                            // Summary line looks like "min/avg/max/mdev = a/b/c/d ms"
                            val delay = output.substring(output.indexOf(" = ")).split("/")[1].toFloat()
                            continuation.resume(delay.roundToInt())
                        } else continuation.resume(-1)
                    } catch (e: Exception) {
                        continuation.resume(-1)
                    }
                }
            }
        }

        async(Dispatchers.IO) {
            val connection = URL(System.getProperty("probe.url", "https://www.google.com")).openConnection() as HttpURLConnection
            connection.setRequestProperty("Connection", "close")
            connection.instanceFollowRedirects = false
            connection.useCaches = false
            // This async is never awaited, and the probe job is kept on the activity and tied to
            // its lifecycle scope.
            activity.job = activity.lifecycleScope.launch { PingGoogleCoroutine(connection, activity).invoke() }
        }

        delay(2_000L)
        adDeferred.await()
        val pingResultRaw = pingDeferred.await()
        // A null from the 3 second timeout is reported as -1, the same as a failed ping.
        activity.progress = pingResultRaw ?: -1
        activity.awaitCompletion()
        // The speed is uniform over 100 to 100000 inclusive, seeded with the current time.
        val speed = (100..100_000).random(Random(System.currentTimeMillis()))
        val nextIntent = Intent(activity, TestedActivity::class.java)
        nextIntent.putExtras(bundleOf(
            "ping" to activity.progress,
            "delay" to activity.elapsed,
            "speed" to speed
        ))
        activity.startActivity(nextIntent)
        activity.finish()
    }
}
