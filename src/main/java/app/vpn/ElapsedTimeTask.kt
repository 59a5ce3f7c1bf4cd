/*
 * Converts the time since VpnManager.connectStartTime into whole seconds and publishes it on each
 * timer tick.
 */
package app.vpn

import android.os.SystemClock
import java.util.TimerTask

class ElapsedTimeTask : TimerTask() {
    override fun run() {
        VpnManager.connectedSeconds.value = ((SystemClock.elapsedRealtime() - VpnManager.connectStartTime) / 1000).toInt()
    }
}
