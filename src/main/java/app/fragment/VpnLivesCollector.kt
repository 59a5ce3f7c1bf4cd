/*
 * Shows the VPN connection time, redrawing the time label whenever the connected-seconds count
 * changes.
 */
package app.fragment

import app.vpn.VpnManager
import kotlinx.coroutines.flow.collectLatest
import java.util.Locale

suspend fun VpnFragment.collectVpnLives() {
    VpnManager.connectedSeconds.collectLatest {
        // Seconds become milliseconds because formatUptime takes milliseconds: 75 gives 75000 and
        // then "00:01:15".
        binding.time.text = it.times(1000L).formatUptime()

    }
}

/** Milliseconds as hours, minutes and seconds: 3723000 gives "01:02:03". */
private fun Long.formatUptime(): String {
    val seconds = this / 1000
    // Hours do not wrap at 24, so 90000 seconds shows as "25:00:00".
    return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
}
