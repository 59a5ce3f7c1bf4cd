/*
 * Refreshes the home Wi-Fi state on every emission, suspending until the flow ends or the calling
 * coroutine is cancelled.
 */
package app.fragment

import kotlinx.coroutines.flow.collectLatest
import wifi.scan.WifiScanner

suspend fun HomeFragment.collectHomeLives() {
    WifiScanner.wifiStateStore.collectLatest {
        updateWifiState()
    }
}
