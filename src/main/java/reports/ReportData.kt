/*
 * Holds one ANR report as JSON together with the file it is saved to, and orders reports so that
 * the newest comes first.
 */
package reports

import java.io.File
import org.json.JSONObject

/**
 * One ANR report, a JSON object of timestamp, reason and callstack, kept as
 * anr_log_<timestamp>.json in the report folder; newest sorts first.
 */
class ReportData : JSONObject, Comparable<ReportData> {
    private val file: File?

    /** Reads a saved report; one that cannot be read or parsed is not valid. */
    constructor(file: File) : super() {
        this.file = file
        // An unreadable or malformed file leaves json null. Putting null removes the key in
        // Android's JSONObject, so such a report has no callstack and is not valid.
        val json = runCatching { JSONObject(file.readText()) }.getOrNull()
        // A timestamp of 0 or none leaves the key absent.
        json?.optLong("timestamp", 0)?.takeIf { it > 0 }?.let { put("timestamp", it) }
        put("reason", json?.opt("reason"))
        put("callstack", json?.opt("callstack"))
    }

    constructor(reason: String?, callstack: String?) : super() {
        val timestamp = System.currentTimeMillis()
        put("timestamp", timestamp)
        put("reason", reason)
        put("callstack", callstack)
        file = ReportUtils.getReportDir()?.let { File(it, "anr_log_$timestamp.json") }
    }

    fun isValid(): Boolean = has("timestamp") && has("callstack")

    override fun compareTo(other: ReportData): Int {
        if (!has("timestamp")) return -1
        if (!other.has("timestamp")) return 1
        // The comparison is reversed, so timestamps 200 and 100 put 200 first. A report with no
        // timestamp sorts ahead of timed ones.
        return other.getLong("timestamp").compareTo(getLong("timestamp"))
    }

    fun save() {
        // file is null when the report folder cannot be made; then nothing is written.
        if (isValid()) file?.writeText(toString())
    }

    fun clear() {
        file?.delete()
    }
}
