/*
 * Checks the home screen's Wi-Fi list through Robolectric's Wi-Fi shadows. It covers scan results,
 * the location permission request, Wi-Fi off and connection broadcasts, and how they show in
 * HomeFragment's adapter rows, empty view and connection label. The companion helpers build scan
 * results, advance the main looper by a given time, grant location, fake a connection and host the
 * fragment in a plain AppCompatActivity. ConnectDialogFragmentTest reuses them.
 */
package app.fragment

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration
import wifi.scan.WifiScanner

/** The Wi-Fi list of the home screen, fed by Robolectric's Wi-Fi shadows. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager

    @Before
    fun wifiOn() {
        // WifiScanner is a process-wide object: clear what an earlier test left in it.
        WifiScanner.wifiEnabled.value = true
    }

    @Test
    fun scanIsListedStrongestFirstUnderTitles() {
        grantLocation()
        connectTo("Mid")
        // The connected "Mid" sits under its own title and not among the available networks. The
        // empty SSID is dropped, and the rest sort by level, so -40 comes before -80.
        shadowOf(wifi).setScanResults(listOf(scan("Weak", -80), scan("Strong", -40), scan("Mid", -60), scan("", -30)))
        val home = open().second

        val rows = home.adapter.items
        assertEquals(listOf("Wi-Fi connected", "Mid", "Available networks", "Strong", "Weak"), rows.map { it.ssid })
        assertEquals(listOf(true, false, true, false, false), rows.map { it.isTitle })
        assertFalse(home.binding.empty.isVisible)
        assertEquals("Wi-Fi connected", home.binding.connectState.text.toString())
    }

    @Test
    fun locationIsAskedAndItsGrantStartsTheScan() {
        shadowOf(wifi).setScanResults(listOf(scan("Cafe", -50)))
        val (activity, home) = open()
        // Without a grant, opening the screen asks for fine location and lists nothing yet.
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        assertEquals("Wi-Fi not connected", home.binding.connectState.text.toString())

        // An IntArray starts as zeros, which is PERMISSION_GRANTED, so every permission counts as
        // granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        idle()
        assertEquals(listOf("Available networks", "Cafe"), home.adapter.items.map { it.ssid })
    }

    @Test
    fun emptyScanShowsTheEmptyViewAndScansAgainAfter3s() {
        grantLocation()
        shadowOf(wifi).setScanResults(emptyList())
        val home = open().second
        assertTrue(home.binding.empty.isVisible)
        assertTrue(home.adapter.items.isEmpty())

        shadowOf(wifi).setScanResults(listOf(scan("Late", -50)))
        // The rescan comes 3 s after an empty result: nothing at 2.9 s, the list at 3.0 s.
        idle(Duration.ofMillis(2900))
        assertTrue(home.adapter.items.isEmpty())
        idle(Duration.ofMillis(100))
        assertEquals(listOf("Available networks", "Late"), home.adapter.items.map { it.ssid })
        assertFalse(home.binding.empty.isVisible)
    }

    @Test
    fun wifiOffClearsTheList() {
        grantLocation()
        shadowOf(wifi).setScanResults(listOf(scan("Cafe", -50)))
        val home = open().second
        assertEquals(2, home.adapter.items.size)

        wifi.isWifiEnabled = false
        // The state broadcast with WIFI_STATE_DISABLED empties the list and shows the empty view.
        app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED))
        idle()
        assertTrue(home.adapter.items.isEmpty())
        assertTrue(home.binding.empty.isVisible)
    }

    @Test
    fun labelFollowsTheConnectionState() {
        val home = open().second
        assertEquals("Wi-Fi not connected", home.binding.connectState.text.toString())

        connectTo("Cafe")
        idle()
        assertEquals("Wi-Fi connected", home.binding.connectState.text.toString())
    }

    companion object {
        /**
         * The BSSID ends in the level masked to one byte, so scans with different levels get
         * different BSSIDs.
         */
        fun scan(ssid: String, level: Int) = ShadowScanResult.newInstance(ssid, "00:00:00:00:00:${level and 0xff}", "[WPA2-PSK-CCMP]", level, 2412)

        /**
         * With the default ZERO, it runs only the tasks that are already due.
         */
        fun idle(time: Duration = Duration.ZERO) = shadowOf(Looper.getMainLooper()).idleFor(time)

        fun grantLocation() = shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

        /** Makes the device connected to [ssid] and sends the broadcast Android sends then. */
        fun connectTo(ssid: String) {
            val app = ApplicationProvider.getApplicationContext<Application>()
            val info = ShadowWifiInfo.newInstance()
            shadowOf(info).setSSID(ssid)
            shadowOf(info).setNetworkId(1)
            shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
            val network = ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
            )
            // Sends the broadcast that the fragment and the connect dialog react to, with
            // CONNECTED Wi-Fi network info.
            app.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network))
        }

        /** Shows a HomeFragment in an activity, as MainActivity does. */
        fun open(): Pair<AppCompatActivity, HomeFragment> {
            // setup() takes the activity to resumed; commitNow attaches the fragment at once, and
            // idle runs the work it posts, such as the first scan.
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val home = HomeFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
            idle()
            return activity to home
        }
    }
}
