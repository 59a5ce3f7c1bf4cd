/*
 * Opens ConnectedActivity with a network name and a success flag, then checks what its binding
 * shows and what each click does. The action card depends on the flag: on success it finishes with
 * RESULT_CANCELED, and on failure with RESULT_OK. Each shortcut icon must start the matching
 * screen with its extra and finish this one.
 */
package com.zennora.pelrario.assistant.activity

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.zennora.pelrario.assistant.databinding.ActivityConnectedBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Wi-Fi connect outcome screen, its action card and its shortcuts. */
@RunWith(RobolectricTestRunner::class)
class ConnectedActivityTest {
    /**
     * Builds a fresh activity through setup() on each call, so every shortcut below is clicked on
     * its own instance.
     */
    private fun open(success: Boolean): ConnectedActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ConnectedActivity::class.java)
            .putExtra("name", "Home").putExtra("success", success)
        return Robolectric.buildActivity(ConnectedActivity::class.java, intent).setup().get()
    }

    @Test
    fun successShowsTheNameAndReturnGoesBack() {
        val activity = open(true)
        assertEquals("Home", activity.binding.nameText.text.toString())
        assertEquals("Linked successfully", activity.binding.linkStateText.text.toString())
        assertEquals("Return", activity.binding.actionText.text.toString())
        activity.binding.actionCard.performClick()
        assertTrue(activity.isFinishing)
        // RESULT_CANCELED is also the code an activity reports when it never sets a result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun failureOffersTryAgainWhichReturnsOk() {
        val activity = open(false)
        assertEquals("Link failed", activity.binding.linkStateText.text.toString())
        assertEquals("Try again", activity.binding.actionText.text.toString())
        activity.binding.actionCard.performClick()
        assertTrue(activity.isFinishing)
        // The failure path reports RESULT_OK, the opposite of Return.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun shortcutsOpenTheirScreenAndClose() {
        // Each row gives the binding property to click, the extra key expected on the started
        // intent and its value: types 0 to 2 open MeasureActivity, and the VPN icon opens
        // MainActivity with vpn true.
        listOf(
            Triple(ActivityConnectedBinding::testIcon, "type", 0),
            Triple(ActivityConnectedBinding::securityIcon, "type", 1),
            Triple(ActivityConnectedBinding::cleanIcon, "type", 2),
            Triple(ActivityConnectedBinding::vpnIcon, "vpn", true),
        ).forEach { (icon, key, value) ->
            val activity = open(true)
            icon.get(activity.binding).performClick()
            val started = shadowOf(activity).nextStartedActivity
            val screen = if (key == "vpn") MainActivity::class.java else MeasureActivity::class.java
            assertEquals(screen.name, started.component?.className)
            assertEquals(value, started.extras?.get(key))
            assertTrue(activity.isFinishing)
        }
    }
}
