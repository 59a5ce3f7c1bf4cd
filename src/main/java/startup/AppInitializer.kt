/*
 * At start-up, asks the VPN manager's service connection for its service once and discards the
 * result.
 */
package startup

import android.app.Application
import app.vpn.VpnManager

/**
 * Start-up set-up that needs the running app: binds the VPN service, so that a connection left
 * from before is known (VpnManager binds it when first reached).
 */
object AppInitializer {
    fun init(app: Application) {
        VpnManager.serviceConnection.getService()
    }
}
