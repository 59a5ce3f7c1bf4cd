/*
 * Copies VPN status changes from VpnManager.statusRepository into the controller's uiState and
 * suspends the caller for as long as collection runs. For Connected and Connecting, the UI changes
 * only inside the interstitial callback. Loading loads the ad and starts the service without
 * changing uiState.
 */
package app.vpn

import app.ads.PagInterstitialIdListLoader.VConnectSource
import app.ads.InterstitialShower
import app.service.VpnServiceControl
import kotlinx.coroutines.flow.collectLatest

suspend fun collectVpnState(viewModel: VpnFragmentController) {
    VpnManager.statusRepository.collectLatest { vpnState ->
        when {
            // Toggled is matched by type, so any Toggled instance is forwarded as is; the other
            // states are compared by equality, and unmatched states are ignored.
            vpnState is VpnState.Toggled -> {
                viewModel.uiState.value = vpnState
            }

            vpnState == VpnState.Disconnected -> {
                viewModel.uiState.value = VpnState.Disconnected
            }

            vpnState == VpnState.Connected -> {
                InterstitialShower.showInterFromFragment(
                    viewModel.fragment,
                    viewModel.interAd,
                    VConnectSource
                ) {
                    viewModel.uiState.value = VpnState.Connected
                }
            }

            vpnState == VpnState.Idle -> {
                viewModel.uiState.value = VpnState.Idle
            }

            vpnState == VpnState.Connecting -> {
                // The interstitial is only shown while the VPN is not running yet.
                if (!VpnManager.vpnRunning) {
                    InterstitialShower.showInterFromFragment(
                        viewModel.fragment,
                        viewModel.interAd,
                        VConnectSource
                    ) {
                        viewModel.uiState.value = VpnState.Connecting
                    }
                }
            }

            vpnState == VpnState.Failed -> {
                viewModel.uiState.value = VpnState.Failed
            }

            vpnState == VpnState.Loading -> {
                viewModel.interAd.load()
                VpnServiceControl.start()
            }
        }
    }
}
