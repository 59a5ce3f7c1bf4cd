package app.fragment

import app.vpn.VpnManager
import kotlinx.coroutines.flow.collectLatest

/**
 * Each value is multiplied by 1000 before formatting, so 90 becomes 90000.
 */
private suspend fun VPNFragment.collectVpnLives() {
    VpnManager.connectionStateFlow.collectLatest {
        mBinding.time.text = it.times(1000L).formatUptime()

    }
}
