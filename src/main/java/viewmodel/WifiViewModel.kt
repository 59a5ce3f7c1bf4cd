/*
 * Reads the device's Wi-Fi state through WifiManager and shapes scan results into a list of title
 * and network entries for the screen. The manager is fetched from the app context on every access.
 * Scan results reach the screen as a flow made from WifiScanner's live data.
 */
package viewmodel

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.text.format.Formatter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import com.verygood.wifiassistant.R
import util.CoroutineUtils
import wifi.scan.WifiInfo
import wifi.scan.WifiScanner

class WifiViewModel : ViewModel() {
    private val wifiManager
        get() = CoroutineUtils.appContext().getSystemService(Context.WIFI_SERVICE) as WifiManager

    /** The current connection, or null while Wi-Fi is not connected to a network. */
    fun getWifiInfo(): android.net.wifi.WifiInfo? = wifiManager.connectionInfo?.takeIf { it.networkId != -1 }

    /** The connected network as a list entry, its SSID without the quotes WifiInfo adds. */
    fun currentWifi(): WifiInfo? = getWifiInfo()?.let {
        // removeSurrounding strips quotes only when both ends have one, so "Home" in quotes
        // becomes Home; a null BSSID becomes empty text.
        WifiInfo(it.bssid ?: "", it.ssid.removeSurrounding("\""), it.rssi)
    }

    /** The device's address on the Wi-Fi network, such as "192.168.1.5". */
    fun getIpAddress(): String = Formatter.formatIpAddress(wifiManager.connectionInfo?.ipAddress ?: 0)

    /**
     * Returns the same text as getIpAddress; without a connection the address is 0, shown as
     * 0.0.0.0.
     */
    fun localAddress() = getIpAddress()

    /**
     * The list items for the given results (already strongest first): the connected network
     * under its title, then the other networks under theirs. No results give no items.
     */
    fun listItems(results: MutableList<ScanResult>): List<WifiInfo> {
        val items = ArrayList<WifiInfo>()
        val ssid = currentWifi()?.ssid
        // Takes the first result with the connected SSID and removes it from the caller's list so
        // it is not shown twice. With Home connected and Cafe in range, the items are the
        // connected title, Home, the available title, Cafe.
        results.firstOrNull { it.SSID == ssid }?.let {
            items += WifiInfo(ssid = CoroutineUtils.appContext().getString(R.string.wifi_connected), isTitle = true)
            items += WifiInfo(it.BSSID ?: "", it.SSID, it.level)
            results.remove(it)
        }
        // When the connected network was the only result, no available title is added.
        if (results.isNotEmpty()) {
            items += WifiInfo(ssid = CoroutineUtils.appContext().getString(R.string.wifi_available), isTitle = true)
            results.mapTo(items) { WifiInfo(it.BSSID ?: "", it.SSID, it.level) }
        }
        return items
    }

    /** Each scan's results, as WifiScanner posts them. */
    fun getLiveBeans() = WifiScanner.scanResults.asFlow()
}
