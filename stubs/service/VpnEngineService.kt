/*
 * Stand-in for the shadowsocks VPN engine's Android service (see ShadowsocksService.kt).
 */
package service

import android.app.Service
import android.content.Intent
import app.service.VpnServiceControl
import kotlinx.coroutines.cancel

/** The Android service; binding it gives its [ShadowsocksService], starting it connects or stops. */
class VpnEngineService : Service() {
    private val engine by lazy { ShadowsocksService() }

    override fun onBind(intent: Intent) = engine

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == VpnServiceControl.ACTION_STOP) {
            engine.stop()
        } else {
            engine.start(intent?.getLongExtra(VpnServiceControl.EXTRA_PROFILE_ID, 0L) ?: 0L)
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        engine.cancel()
        super.onDestroy()
    }
}
