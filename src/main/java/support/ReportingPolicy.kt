/*
 * Reads reportUrl on every call, so a later assignment turns reporting on; an empty address counts
 * as unset.
 */
package support

import reports.ReportUtils

object ReportingPolicy {
    /** Reporting is off while no report address is set. */
    @JvmStatic
    fun isReportingDisabled(): Boolean = ReportUtils.reportUrl.isNullOrEmpty()
}
