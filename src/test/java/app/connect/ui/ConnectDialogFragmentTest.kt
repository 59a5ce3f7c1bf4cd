/*
 * Drives the connect flow end to end. Tapping the "Home" row in HomeFragment's list opens
 * ConnectDialogFragment. Confirming adds a Wi-Fi configuration and shows the loading state, and
 * the next connection broadcast, or a timeout, opens ConnectedActivity with the SSID and a success
 * flag. Remembered passwords are kept as a JSON map under "remembered_password" in the
 * "wifi_password_shared" preferences and read back with Gson. Scan results, the location grant,
 * the connection broadcast and looper idling come from HomeFragmentTest's helpers. setUp turns
 * Wi-Fi on and grants overlay permission so that the tap opens the dialog directly.
 */
package app.connect.ui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.provider.Settings
import android.text.method.HideReturnsTransformationMethod
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.fragment.HomeFragment
import app.fragment.HomeFragmentTest.Companion.connectTo
import app.fragment.HomeFragmentTest.Companion.grantLocation
import app.fragment.HomeFragmentTest.Companion.idle
import app.fragment.HomeFragmentTest.Companion.open
import app.fragment.HomeFragmentTest.Companion.scan
import com.google.gson.Gson
import com.zennora.pelrario.assistant.activity.ConnectedActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import wifi.scan.WifiScanner

/** Tapping a network, the connect dialog, and the outcome screen it opens. */
@RunWith(RobolectricTestRunner::class)
class ConnectDialogFragmentTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val prefs = app.getSharedPreferences("wifi_password_shared", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        // WifiScanner is process-wide, so it is reset to Wi-Fi on for each test.
        WifiScanner.wifiEnabled.value = true
        // Without this permission the tap opens OverlayPermissionDialog first, as the last test
        // shows.
        ShadowSettings.setCanDrawOverlays(true)
        grantLocation()
        shadowOf(wifi).setScanResults(listOf(scan("Home", -40), scan("Other", -70)))
    }

    private fun tapHome(): Pair<AppCompatActivity, HomeFragment> {
        val (activity, home) = open()
        // The row is found by SSID because title rows shift the positions.
        val row = home.adapter.items.indexOfFirst { it.ssid == "Home" }
        home.binding.list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        idle()
        return activity to home
    }

    /**
     * Null while the dialog is not shown or after it has been dismissed.
     */
    private fun dialogOf(home: HomeFragment) = home.childFragmentManager.findFragmentByTag("Connect") as ConnectDialogFragment?

    private fun remembered(): Map<*, *> = Gson().fromJson(prefs.getString("remembered_password", "{}"), Map::class.java)

    private fun confirm(dialog: ConnectDialogFragment, password: String, remember: Boolean) {
        dialog.binding.pwd.setText(password)
        dialog.binding.remember.isChecked = remember
        dialog.binding.confirm.performClick()
        // The tests' timelines count from here: 2.5 s of looper time pass after the confirm.
        idle(Duration.ofMillis(2500))
    }

    /** The outcome screen the dialog opened: its "name" and "success" extras. */
    private fun outcome(activity: Activity): Pair<String?, Boolean> {
        // Reading the next started activity removes it from the queue, so each call checks a
        // different start.
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(ConnectedActivity::class.java.name, intent.component?.className)
        return intent.getStringExtra("name") to intent.getBooleanExtra("success", false)
    }

    @Test
    fun connectSucceedsAndRemembersThePassword() {
        val (activity, home) = tapHome()
        val dialog = dialogOf(home)!!
        assertEquals("Home", dialog.binding.wifiName.text.toString())
        dialog.binding.showOrHide.isChecked = true
        // Checking showOrHide shows the password in plain text.
        assertTrue(dialog.binding.pwd.transformationMethod is HideReturnsTransformationMethod)
        confirm(dialog, "secret1", remember = true)
        assertEquals(View.VISIBLE, dialog.binding.loadingGroup.visibility)
        // A WifiConfiguration keeps the SSID and the key in double quotes.
        assertTrue(wifi.configuredNetworks.any { it.SSID == "\"Home\"" && it.preSharedKey == "\"secret1\"" })

        connectTo("Home")
        idle()
        assertEquals("Home" to true, outcome(activity))
        // After success the dialog is gone and the password is stored under its SSID.
        assertNull(dialogOf(home))
        assertEquals(mapOf("Home" to "secret1"), remembered())
    }

    @Test
    fun connectWithRememberOffForgetsTheSavedPassword() {
        // commit() writes at once, so the dialog reads this map when it opens.
        prefs.edit().putString("remembered_password", "{\"Home\":\"old\",\"Cafe\":\"c\"}").commit()
        val (activity, home) = tapHome()
        val dialog = dialogOf(home)!!
        // A saved password fills the field and leaves "remember" checked.
        assertEquals("old", dialog.binding.pwd.text.toString())
        assertTrue(dialog.binding.remember.isChecked)

        confirm(dialog, "old", remember = false)
        connectTo("Home")
        idle()
        assertEquals("Home" to true, outcome(activity))
        // Only Home's entry is removed; Cafe's is kept.
        assertEquals(mapOf("Cafe" to "c"), remembered())
    }

    @Test
    fun anotherSsidFailsKeepsTheDialogAndTryAgainReturnsToIt() {
        val (activity, home) = tapHome()
        val dialog = dialogOf(home)!!
        confirm(dialog, "secret1", remember = true)

        // Connecting to a different SSID counts as a failure for Home.
        connectTo("Other")
        idle()
        // peek leaves the intent queued for outcome() and keeps it for receiveResult below.
        val intent = shadowOf(activity).peekNextStartedActivityForResult().intent
        assertEquals("Home" to false, outcome(activity))
        assertTrue(dialog.isAdded)
        // A failed attempt saves nothing, even with "remember" checked.
        assertTrue(remembered().isEmpty())

        // "Try again" on ConnectedActivity ends it with RESULT_OK
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null)
        idle()
        assertEquals(View.VISIBLE, dialog.binding.inputGroup.visibility)
        assertEquals(View.GONE, dialog.binding.loadingGroup.visibility)

        // The retry's own 17 s count, not the first attempt's, bounds it: connected 15 s after it
        confirm(dialog, "secret1", remember = true)
        // 2.5 s plus 12.5 s puts the connection 15 s after the retry's confirm.
        idle(Duration.ofMillis(12500))
        connectTo("Home")
        idle()
        assertEquals("Home" to true, outcome(activity))
    }

    @Test
    fun noStateWithin17sFails() {
        val (activity, home) = tapHome()
        confirm(dialogOf(home)!!, "secret1", remember = true)
        // 2.5 s plus 14.4 s is 16.9 s after confirm, with no outcome yet; 0.1 s more reaches 17 s
        // and the failure screen opens.
        idle(Duration.ofMillis(14400))
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())
        idle(Duration.ofMillis(100))
        assertEquals("Home" to false, outcome(activity))
    }

    @Test
    fun emptyPasswordDoesNothing() {
        val (activity, home) = tapHome()
        val dialog = dialogOf(home)!!
        // With an empty password nothing happens even 20 s later: no configuration, no outcome,
        // and the input stays shown.
        confirm(dialog, "", remember = true)
        idle(Duration.ofSeconds(20))
        assertEquals(View.VISIBLE, dialog.binding.inputGroup.visibility)
        assertTrue(wifi.configuredNetworks.isEmpty())
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())
    }

    @Test
    fun withoutOverlayPermissionItsDialogComesFirst() {
        // With overlay permission missing, the tap opens the overlay dialog instead of the connect
        // dialog.
        ShadowSettings.setCanDrawOverlays(false)
        val (activity, home) = tapHome()
        assertNull(dialogOf(home))
        val overlay = home.childFragmentManager.findFragmentByTag("systemAlertWindow") as OverlayPermissionDialog
        // Its confirm button opens the system overlay-permission settings.
        overlay.view!!.findViewById<View>(com.verygood.wifiassistant.R.id.confirm).performClick()
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.action)

        ShadowSettings.setCanDrawOverlays(true)
        // The result is RESULT_CANCELED, yet the connect dialog opens because the permission is
        // now granted.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        idle()
        // The dialog that opens holds the network that was tapped.
        assertEquals("Home", dialogOf(home)!!.currentInfo?.ssid)
        assertFalse(overlay.isAdded)
    }
}
