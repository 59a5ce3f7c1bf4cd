/*
 * Checks the system's list of processes in an error state for an ANR belonging to this app's uid.
 * When it finds one, it captures the main thread's current stack as a JSON array of frame strings
 * and saves it with the process's short message as a report. lastStackTrace persists across calls,
 * so a trace identical to the previously saved one is skipped. The check returns early while
 * CrashGuard flags this class as crashing, and any throwable is handed to CrashGuard.
 */
package app.anr

import android.app.ActivityManager
import android.os.Looper
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import app.tracking.AnrCheckTask
import org.json.JSONArray
import reports.ReportData
import reports.ReportUtils
import safety.CrashGuard

/**
 * This class is responsible for creating and reporting Anr reports.
 *
 * */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrStackCollector {
    /**
     * Each error-state entry's uid is compared with this value, so ANRs of other processes are
     * ignored.
     */
    val myUid: Int = android.os.Process.myUid()
    /**
     * Holds the JSON string of the last saved trace. It is only overwritten after a trace passes
     * both the repeat check and isReportableThread, so a rejected trace never replaces it.
     */
    var lastStackTrace: String = ""
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    val anrCheckTask = AnrCheckTask(9)

    @VisibleForTesting
    fun checkMainThreadAnr(activityManager: ActivityManager) {
        if (CrashGuard.isCrashing(AnrStackCollector::class.java)) {
            return
        }
        try {
            val procErrorStateInfo =
                activityManager.processesInErrorState
                    ?: // Null is returned when no processes are in ANR state
                    return
            for (processInfo in procErrorStateInfo) {
                // Entries with any other condition, such as a crash, are skipped even when they
                // belong to this uid.
                if (processInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && processInfo.uid == myUid) {
                    val mainThread = Looper.getMainLooper().thread
                    // The stack is read at the moment this check runs, so it shows where the main
                    // thread is now.
                    val stackTrace = mainThread.stackTrace
                    val stackElements = JSONArray()
                    for (tl in stackTrace) {
                        stackElements.put(tl.toString())
                    }
                    val stackTraceStr = stackElements.toString()

                    // avoid duplicate crash reporting if it's same as previous
                    if (stackTraceStr != lastStackTrace &&
                        ReportUtils.isReportableThread(mainThread)
                    ) {
                        // Keep the stack trace to check for repeats
                        lastStackTrace = stackTraceStr

                        // Report ANR from main thread
                        ReportData(
                            processInfo.shortMsg,
                            stackTraceStr
                        ).save()
                    }
                }
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(AnrStackCollector::class.java, e)
        }
    }
}
