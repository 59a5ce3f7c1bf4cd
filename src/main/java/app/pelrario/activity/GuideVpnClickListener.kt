package app.pelrario.activity

import android.net.VpnService
import android.view.View
import androidx.cardview.widget.CardView
import click.ViewClicks
import com.zennora.pelrario.assistant.activity.GuideActivity
import o0o00o0.o0O00o0O_2
import app.vpn.VpnManager
import app.vpn.VpnState

class GuideVpnClickListener(private val activity: GuideActivity) : ViewClicks.ViewClickListener() {
    override fun onViewClick(v: View) {
        (v as CardView)
        val state = VpnManager.vpnState
        // While connecting or disconnected, a click starts the VPN flow; any other state
        // disconnects and closes the guide.
        if (state.isConnecting() || state is VpnState.Disconnected) {
            // No permission intent means the VPN permission is already granted
            if (VpnService.prepare(o0O00o0O_2.oO000O0()) == null) {
                this.activity.navigateToMain()
                return
            }
            // Non-null here, so the system permission dialog is launched and its result comes back
            // through resultLauncher.
            val intent = VpnService.prepare(o0O00o0O_2.oO000O0())
            this.activity.resultLauncher.launch(intent)
            return
        }
        VpnManager.disconnect()
        this.activity.finish()
    }
}
