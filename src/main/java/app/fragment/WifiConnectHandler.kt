/*
 * Decides what happens when a Wi-Fi entry is chosen. A null entry, or the network that is already
 * current, does nothing. Otherwise the connect dialog opens; on Android 10 and later, an
 * overlay-permission dialog is shown first when that permission is missing.
 */
package app.fragment

import android.os.Build
import android.provider.Settings
import androidx.core.os.bundleOf
import app.connect.ui.OverlayPermissionDialog
import wifi.scan.WifiInfo

class WifiConnectHandler(private val homeFragment: HomeFragment) :
    Function1<WifiInfo?, Unit> {
    override fun invoke(info: WifiInfo?) {
        info ?: return
        // Matching is by SSID only, so any entry whose name equals the current network's is
        // ignored.
        if (info.ssid == homeFragment.viewModel.currentWifi()?.ssid) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Settings.canDrawOverlays(homeFragment.requireContext())) {
                homeFragment.showConnectDialog(info)
            } else {
                OverlayPermissionDialog()
                    .apply { arguments = bundleOf("info" to info) }
                    .show(homeFragment.childFragmentManager, "systemAlertWindow")
            }
        } else {
            homeFragment.showConnectDialog(info)
        }
    }

}
