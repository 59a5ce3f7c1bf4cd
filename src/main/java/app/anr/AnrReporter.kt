package app.anr

import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import org.json.JSONArray
import reports.ReportData
import reports.ReportUtils
import safety.CrashGuard
import support.AnrReportFileFilter
import support.ReportingPolicy

/**
 * This class is responsible for reporting ANRs (app not respond) in the current process.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrReporter {

    val isRunning = AtomicBoolean(false)

    @VisibleForTesting
    fun reportAnrs() {
        // Skips all work while CrashGuard marks this class as crashing.
        if (CrashGuard.isCrashing(AnrReporter::class.java)) {
            return
        }

        try {
            if (ReportingPolicy.isReportingDisabled()) {
                return
            }
            val pendingAnrReports = ReportUtils.getReportDir()

            // Limit number of reports being sent at one go to 5
            val anrReports = pendingAnrReports?.listFiles(AnrReportFileFilter(2)) ?: arrayOf()

            // Invalid files are dropped before sorting, so they never count toward the five sent.
            val pendingAnrReportArray =
                anrReports.map { file -> ReportData(file) }
                    .filter { json -> json.isValid() }
                    .sortedWith { o1, o2 -> o1.compareTo(o2) }

            val reportArray = JSONArray()
            for (i in 0 until min(pendingAnrReportArray.size, 5)) {
                reportArray.put(pendingAnrReportArray[i])
            }

            // Clearing runs only in this callback, never when an earlier step throws, and only for
            // the reports that were sent.
            ReportUtils.sendReports("anr_reports", reportArray) {
                pendingAnrReportArray.take(reportArray.length()).forEach { report -> report.clear() }
            }
        } catch (e: Throwable) {
            // Any failure, including from listing or reading files, goes to CrashGuard instead of
            // propagating.
            CrashGuard.handleThrowable(AnrReporter::class.java, e)
        }
    }
}
