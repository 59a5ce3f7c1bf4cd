/*
 * Waits three seconds, then asks the system WifiManager to start a new scan. ScanResultsHandler
 * launches it in a lifecycle scope whenever a scan finds nothing.
 */
package app.fragment

import android.content.Context
import android.net.wifi.WifiManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import util.CoroutineUtils

/**
 * Waits, then starts a new Wi-Fi scan.
 */
class WifiScanCoroutine : suspend (CoroutineScope) -> Unit  {
    override suspend operator fun invoke(scope: CoroutineScope) {
        delay(3000)
        val wifi = CoroutineUtils.appContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifi.startScan()
    }
}
