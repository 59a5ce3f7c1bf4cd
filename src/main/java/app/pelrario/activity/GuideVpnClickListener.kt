/*
 * Handles a CardView click in GuideActivity according to the VPN state. While the VPN is
 * connecting or disconnected, the click starts the VPN path. In any other state, it disconnects
 * and closes the guide.
 */
package app.pelrario.activity

import android.net.VpnService
import android.view.View
import androidx.cardview.widget.CardView
import click.ViewClicks
import com.zennora.pelrario.assistant.activity.GuideActivity
import util.CoroutineUtils
import app.vpn.VpnManager
import app.vpn.VpnState

class GuideVpnClickListener(private val activity: GuideActivity) : ViewClicks.ViewClickListener() {
    override fun onViewClick(v: View) {
        (v as CardView)
        val state = VpnManager.vpnState
        if (state.isConnecting || state is VpnState.Disconnected) {
            // No permission intent means the VPN permission is already granted
            if (VpnService.prepare(CoroutineUtils.appContext()) == null) {
                this.activity.navigateToMain()
                return
            }
            // Consent is still needed here, so the intent is fetched again and started through the
            // activity's result launcher.
            val intent = VpnService.prepare(CoroutineUtils.appContext())
            this.activity.getResultLauncher().launch(intent)
            return
        }
        // Any other state disconnects first, then finishes the guide.
        VpnManager.disconnect()
        this.activity.finish()
    }
}
