/*
 * Ties a VPN fragment to VpnManager's shared jobs and state: toggleVpnConnection is handed to
 * doOnBackGround on the app state flow, the connect ad is loaded, and collectVpnState runs in the
 * fragment's lifecycle scope.
 */
package app.vpn

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ads.AdIdListLoader.VConnectSource
import app.fragment.VpnFragment
import app.lifecycle.AppStateHolder
import app.lifecycle.doOnBackGround
import app.service.VpnServiceControl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class VpnFragmentController(fragment: VpnFragment) {

    val fragment: Fragment = fragment
    val interAd = VConnectSource
    val uiState = MutableStateFlow<VpnState>(VpnState.Connecting)

    init {

        // viewLifecycleOwner throws if the fragment's view does not exist yet, so the controller
        // must be built only once the view has been created.
        val lifecycleOwner = fragment.viewLifecycleOwner

        // Cancels whichever connect/disconnect job is still running and reverts the VPN to the opposite state.
        fun toggleVpnConnection() {
            val isConnecting = VpnManager.connectJob?.isActive == true
            if (isConnecting) {
                VpnManager.connectJob?.cancel()
                VpnManager.vpnState = VpnState.Toggled(false)
                VpnServiceControl.stop()
            }
            // Checked separately from the connect job, so if both jobs are active both are
            // cancelled and the final state is Toggled(true).
            if (VpnManager.disconnectJob?.isActive == true) {
                VpnManager.disconnectJob?.cancel()
                VpnManager.vpnState = VpnState.Toggled(true)
                VpnServiceControl.start()
            }
        }

        AppStateHolder.stateFlow
            .doOnBackGround(lifecycleOwner.lifecycleScope) {
                toggleVpnConnection()
            }

        interAd.load()

        fragment.lifecycleScope.launch {
            collectVpnState(this@VpnFragmentController)
        }

    }

}
