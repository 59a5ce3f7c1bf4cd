package reports

import java.io.File
import org.json.JSONObject

/** One ANR report, kept as anr_log_<timestamp>.json in the report folder; newest sorts first. */
class ReportData : Comparable<ReportData> {
    private val file: File?
    private val timestamp: Long?
    private val reason: String?
    private val callstack: String?

    /** Reads a saved report; one that cannot be read or parsed is not valid. */
    constructor(file: File) {
        this.file = file
        val json = runCatching { JSONObject(file.readText()) }.getOrNull()
        timestamp = json?.optLong("timestamp", 0)?.takeIf { it > 0 }
        reason = json?.optString("reason", null)
        callstack = json?.optString("callstack", null)
    }

    constructor(reason: String?, callstack: String?) {
        timestamp = System.currentTimeMillis()
        this.reason = reason
        this.callstack = callstack
        file = ReportUtils.getReportDir()?.let { File(it, "anr_log_$timestamp.json") }
    }

    fun isValid(): Boolean = timestamp != null && callstack != null

    override fun compareTo(other: ReportData): Int {
        val ts = timestamp ?: return -1
        val otherTs = other.timestamp ?: return 1
        return otherTs.compareTo(ts)
    }

    fun save() {
        if (isValid()) file?.writeText(toString())
    }

    fun clear() {
        file?.delete()
    }

    override fun toString(): String =
        JSONObject().put("timestamp", timestamp).put("reason", reason).put("callstack", callstack).toString()
}
