/*
 * Tracks Wi-Fi state through shared LiveData and a state store, all fed by system broadcasts.
 * stateReceiver reacts to three actions. New scan results trigger refreshScanResults,
 * network-state changes become ConnectionState pushes, and enabled or disabled states post to
 * wifiEnabled. refreshScanResults reads the scan list WifiManager already holds, drops empty
 * SSIDs, sorts strongest first and posts the result. postValue lets these updates come from any
 * thread, with delivery later on the main thread.
 */
package wifi.scan

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import androidx.lifecycle.MutableLiveData
import util.CoroutineUtils
import flush.WifiStateStore
import tasks.WifiStateStores

object WifiScanner {
    /**
     * Latest filtered, strength-sorted scan list; empty when Wi-Fi is off or no WifiManager is
     * available.
     */
    val scanResults = MutableLiveData<List<ScanResult>>()

    val wifiStateStore: WifiStateStore = WifiStateStores.create()

    /**
     * Posted only for fully enabled or fully disabled broadcasts; enabling and disabling leave it
     * unchanged.
     */
    val wifiEnabled = MutableLiveData<Boolean>()

    /**
     * Reads the last results WifiManager holds and does not start a new scan.
     */
    fun refreshScanResults() {
        val results = mutableListOf<ScanResult>()
        val wifiManager =
            CoroutineUtils.appContext().getSystemService(Context.WIFI_SERVICE) as? WifiManager
        
        when {
            // Covers both a missing WifiManager and disabled Wi-Fi, posting an empty list so
            // observers drop stale results.
            wifiManager?.isWifiEnabled != true -> {
                scanResults.postValue(results)
            }
            else -> {
                var wifiInfos: List<ScanResult> = arrayListOf()
                if (wifiManager != null) {
                    // This local shadows the LiveData field only inside the if block, so the post
                    // below still goes to the field.
                    val scanResults = wifiManager.scanResults
                    if (scanResults != null) {
                        // Entries whose SSID is empty are left out of the posted list.
                        wifiInfos = scanResults.filter { it.SSID.isNotEmpty() }.toMutableList()
                    }
                }
                results.addAll(wifiInfos)
                // Sorting uses RssiComparator, so with levels -70 and -40 the -40 entry comes
                // first.
                if (results.size > 1) {
                    results.sortWith(RssiComparator())
                }
                scanResults.postValue(results)
            }
        }
    }

    /**
     * Only runs once registered for these actions; any other action is ignored.
     */
    val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            val action = intent.action
            action?.let {
                when (it) {
                    WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                        val hasNewResults = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
                        refreshScanResults()
                    }
                    WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                        // A missing extra gives a null state, which falls through to the else
                        // branch and pushes Fail.
                        val networkInfo = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                        when (networkInfo?.state) {
                            NetworkInfo.State.CONNECTED -> {
                                CoroutineUtils.debug(networkInfo.toString())
                                wifiStateStore.push(ConnectionState.Connected)
                                CoroutineUtils.debug("wifi is connected")
                            }
                            NetworkInfo.State.CONNECTING -> {
                                CoroutineUtils.debug("wifi is connecting ")
                                CoroutineUtils.debug(networkInfo.toString())
                                wifiStateStore.push(ConnectionState.Connecting)
                            }
                            NetworkInfo.State.DISCONNECTED -> {
                                CoroutineUtils.debug("wifi is disconnected")
                                CoroutineUtils.debug(networkInfo.toString())
                                wifiStateStore.push(ConnectionState.Disconnected)
                            }
                            NetworkInfo.State.DISCONNECTING -> {
                                CoroutineUtils.debug("wifi  is disconnecting")
                                CoroutineUtils.debug(networkInfo.toString())
                                wifiStateStore.push(ConnectionState.Disconnecting)
                            }
                            else -> {
                                wifiStateStore.push(ConnectionState.Fail)
                            }
                        }

                    }
                    WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                        // A missing extra defaults to WIFI_STATE_DISABLED, so such a broadcast
                        // posts false.
                        val wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED)
                        when (wifiState) {
                            WifiManager.WIFI_STATE_ENABLED -> {
                                CoroutineUtils.debug("wifi is opened")
                                wifiEnabled.postValue(true)
                            }
                            WifiManager.WIFI_STATE_ENABLING -> CoroutineUtils.debug("wifi is opening")
                            WifiManager.WIFI_STATE_DISABLED -> {
                                CoroutineUtils.debug("wifi is closed")
                                wifiEnabled.postValue(false)
                            }
                            WifiManager.WIFI_STATE_DISABLING -> CoroutineUtils.debug("wifi is closing")
                            else -> CoroutineUtils.debug("wifi state unknow")
                        }
                    }
                }
            }


        }
    }
}
