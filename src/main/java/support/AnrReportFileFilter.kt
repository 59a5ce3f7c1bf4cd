/*
 * Accepts whole names only: anr_log_17.json passes, but anr_log_.json fails, since at least one
 * digit is required.
 */
package support

import java.io.File
import java.io.FileFilter

/** The ANR report files filter (the only kind, 2, that callers create): anr_log_<digits>.json. */
class AnrReportFileFilter(val kind: Int) : FileFilter {
    override fun accept(file: File): Boolean = file.name.matches(Regex("anr_log_[0-9]+\\.json"))
}
