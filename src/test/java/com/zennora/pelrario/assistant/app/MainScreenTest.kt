/*
 * Drives MainActivity's tabs, its vpn extra and its back handling under Robolectric. Fragments are
 * found by a tag equal to their class name. idle() runs after each click or new intent so that
 * queued fragment work is done before visibility is checked. The back test sets the process-wide
 * VpnManager.vpnState directly and checks whether the task moved to the back.
 */
package com.zennora.pelrario.assistant.app

import android.content.Intent
import android.os.Looper.getMainLooper
import app.fragment.HomeFragment
import app.fragment.VpnFragment
import app.vpn.VpnManager
import app.vpn.VpnState
import com.zennora.pelrario.assistant.activity.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen's tabs, the "vpn" extra and back. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Built at construction, and JUnit makes a new test instance per test, so each test gets a
     * freshly created activity.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val main = controller.get()

    private fun idle() = shadowOf(getMainLooper()).idle()

    /**
     * Only a fragment that is found and visible counts; a missing tag gives false.
     */
    private fun shown(clazz: Class<*>) = main.supportFragmentManager.findFragmentByTag(clazz.name)?.isVisible == true

    @Test
    fun radioGroupSwitchesHomeAndVpn() {
        idle()
        assertTrue(shown(HomeFragment::class.java))
        main.binding.vpnButton.performClick()
        idle()
        assertTrue(shown(VpnFragment::class.java))
        assertFalse(shown(HomeFragment::class.java))
        main.binding.homeButton.performClick()
        idle()
        assertTrue(shown(HomeFragment::class.java))
        assertFalse(shown(VpnFragment::class.java))
    }

    @Test
    fun onlyAVpnExtraOfTrueChecksTheVpnTab() {
        // newIntent hands the extra to the running activity: false leaves the VPN tab unchecked,
        // and only true checks it.
        controller.newIntent(Intent(main, MainActivity::class.java).putExtra("vpn", false))
        idle()
        assertFalse(main.binding.vpnButton.isChecked)
        controller.newIntent(Intent(main, MainActivity::class.java).putExtra("vpn", true))
        idle()
        assertTrue(main.binding.vpnButton.isChecked)
        assertTrue(shown(VpnFragment::class.java))
    }

    @Test
    fun backIsIgnoredWhileBusyOrFailedAndOtherwiseMovesTheTaskBack() {
        // In Idle, Loading and Failed, back does not move the task; in Connected it moves the task
        // back without finishing.
        for (state in listOf(VpnState.Idle, VpnState.Loading, VpnState.Failed)) {
            VpnManager.vpnState = state
            main.onBackPressed()
            assertFalse(shadowOf(main).isTaskMovedToBack)
        }
        VpnManager.vpnState = VpnState.Connected
        main.onBackPressed()
        assertTrue(shadowOf(main).isTaskMovedToBack)
        assertFalse(main.isFinishing)
        VpnManager.vpnState = VpnState.Connecting
    }
}
