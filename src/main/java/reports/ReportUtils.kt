/*
 * Finds the cache folder for ANR reports and tells whether a thread's stack runs through the app's
 * own code. It also posts batches of reports as JSON to a configured address. The address is read
 * from a system property at start-up and can be reassigned. While it is null, sending does
 * nothing.
 */
package reports

import android.util.Log
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject
import util.CoroutineUtils

object ReportUtils {
    /** Where reports are posted: a setting (system property "reports.url"); unset, nothing is sent. */
    @JvmStatic
    var reportUrl: String? = System.getProperty("reports.url")

    /** The packages of the app's own code, whose frames make a thread's state worth reporting. */
    private val appPackages = listOf("app.", "com.zennora.")

    /** The report folder in the app's cache, made when missing; null when it cannot be made. */
    @JvmStatic
    fun getReportDir(): File? =
        File(CoroutineUtils.appContext().cacheDir, "instrument").takeIf { it.isDirectory || it.mkdirs() }

    /**
     * A thread qualifies if any frame's class name starts with one of the appPackages prefixes;
     * only a snapshot of its stack is checked.
     */
    @JvmStatic
    fun isReportableThread(thread: Thread): Boolean =
        thread.stackTrace.any { frame -> appPackages.any { frame.className.startsWith(it) } }

    /** Posts {key: reports} as JSON; onSuccess runs only when the server answers 200. */
    @JvmStatic
    fun sendReports(key: String, reports: JSONArray, onSuccess: () -> Unit) {
        // Runs on the caller's thread and blocks on the network.
        val url = reportUrl ?: return
        // An empty batch is never posted.
        if (reports.length() == 0) return
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            // The body is the object {key: reports}, encoded as UTF-8, which is toByteArray's
            // default.
            connection.outputStream.use { it.write(JSONObject().put(key, reports).toString().toByteArray()) }
            val code = connection.responseCode
            connection.disconnect()
            // Only 200 counts as success; a 201 or 204 answer skips onSuccess.
            if (code == HttpURLConnection.HTTP_OK) onSuccess()
        } catch (e: IOException) {
            // A malformed address is also an IOException, so it is logged here rather than thrown.
            Log.w("ReportUtils", "reports not sent", e)
        }
    }
}
