/*
 * Checks the ANR path. AnrStackCollector turns an ActivityManager error-state entry for this
 * process into a saved JSON file, and AnrReporter posts saved files to ReportUtils.reportUrl and
 * deletes those that were sent. The shadow below makes ActivityManager always report a
 * not-responding entry for the test's own uid. An in-process HttpServer on a free local port
 * records every posted body and answers with a settable status. setUp points the report URL at
 * that server and empties the report directory so file counts are exact.
 */
package app.anr

import android.app.ActivityManager
import android.os.Process
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivityManager
import reports.ReportUtils

/**
 * Every call reports one NOT_RESPONDING entry for this process's uid, and its short message must
 * come back as the report's reason.
 */
@Implements(ActivityManager::class)
class AnrActivityManagerShadow : ShadowActivityManager() {
    @Implementation
    fun getProcessesInErrorState(): List<ActivityManager.ProcessErrorStateInfo> =
        listOf(ActivityManager.ProcessErrorStateInfo().apply {
            condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
            uid = Process.myUid()
            shortMsg = "Input dispatching timed out"
        })
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnrActivityManagerShadow::class])
class AnrReportTest {
    /**
     * Port 0 lets the system pick a free port; setUp reads it back for the report URL.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val posted = ArrayList<JSONObject>()
    /**
     * Set to 500 in keepsReportsWhenTheServerFailsOrNoAddressIsSet to make a send fail.
     */
    private var status = 200
    private lateinit var dir: File

    @Before
    fun setUp() {
        server.createContext("/anr") { ex ->
            posted.add(JSONObject(ex.requestBody.readBytes().decodeToString()))
            // A length of -1 sends the status with no response body.
            ex.sendResponseHeaders(status, -1)
            ex.close()
        }
        server.start()
        ReportUtils.reportUrl = "http://127.0.0.1:${server.address.port}/anr"
        // Cleared so a stack recorded by an earlier test is not reused.
        AnrStackCollector.lastStackTrace = ""
        dir = ReportUtils.getReportDir()!!
        dir.listFiles()!!.forEach { it.delete() }
    }

    @After
    fun tearDown() {
        server.stop(0)
        ReportUtils.reportUrl = null
    }

    /**
     * Writes anr_log_<ts>.json directly. A null stack leaves out the callstack key, because
     * org.json's put with null removes the key, which makes the file invalid.
     */
    private fun saveReport(ts: Long, stack: String? = "[\"frame\"]") =
        File(dir, "anr_log_$ts.json").writeText(JSONObject().put("timestamp", ts).put("callstack", stack).toString())

    @Test
    fun anrIsSavedOnceThenSentAndCleared() {
        val am = ApplicationProvider.getApplicationContext<android.content.Context>().getSystemService(ActivityManager::class.java)!!
        // Two checks of the same ANR still give one file, so a repeat is not saved twice.
        repeat(2) { AnrStackCollector.checkMainThreadAnr(am) }
        assertEquals(1, dir.listFiles()!!.size)

        AnrReporter.reportAnrs()
        val report = posted.single().getJSONArray("anr_reports").getJSONObject(0)
        assertEquals("Input dispatching timed out", report.getString("reason"))
        // The stack is captured while checkMainThreadAnr runs, and this test calls it on the main
        // thread.
        assertTrue(report.getString("callstack").contains("checkMainThreadAnr"))
        assertEquals(0, dir.listFiles()!!.size)
    }

    @Test
    fun sendsTheFiveNewestValidReportsAndSkipsInvalidFiles() {
        (1L..7L).forEach { saveReport(it) }
        saveReport(8, stack = null)
        File(dir, "anr_log_9.json").writeText("not json")
        AnrReporter.reportAnrs()
        val sent = posted.single().getJSONArray("anr_reports")
        // One post carries the five newest valid reports, newest first (7 down to 3).
        assertEquals(listOf(7L, 6L, 5L, 4L, 3L), (0 until sent.length()).map { sent.getJSONObject(it).getLong("timestamp") })
        // The two oldest wait for the next send.
        assertEquals(setOf("anr_log_1.json", "anr_log_2.json", "anr_log_8.json", "anr_log_9.json"), dir.list()!!.toSet())
    }

    @Test
    fun keepsReportsWhenTheServerFailsOrNoAddressIsSet() {
        saveReport(1)
        // A 500 answer still reaches the server once, but the file is kept; with no URL nothing is
        // posted and the file stays.
        status = 500
        AnrReporter.reportAnrs()
        assertEquals(1, posted.size)
        ReportUtils.reportUrl = null
        AnrReporter.reportAnrs()
        assertEquals(1, posted.size)
        assertEquals(1, dir.listFiles()!!.size)
    }
}
