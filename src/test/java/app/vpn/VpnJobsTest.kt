/*
 * Runs the VPN screens end to end under Robolectric: MainActivity's VPN tab, the connected-result
 * screen, the server picker and the guide. `VpnTestSupport` supplies the remote server list, binds
 * the engine service, hands started-service commands to it and advances the main looper. A connect
 * passes through a click, the system consent result, a real-time ping, the Loading state and then
 * command delivery before the UI shows success. `VpnManager` is a shared singleton, so every
 * screen opened here is recorded and torn down after each test.
 */
package app.vpn

import android.app.Activity
import android.content.Intent
import android.net.VpnService
import android.widget.TextView
import androidx.core.view.isVisible
import app.fragment.VpnFragment
import app.vpn.VpnTestSupport.app
import app.vpn.VpnTestSupport.bindEngine
import app.vpn.VpnTestSupport.deliverCommands
import app.vpn.VpnTestSupport.idle
import app.vpn.VpnTestSupport.idleUntil
import app.vpn.VpnTestSupport.remoteServers
import com.verygood.wifiassistant.R
import com.zennora.pelrario.assistant.activity.GuideActivity
import com.zennora.pelrario.assistant.activity.MainActivity
import com.zennora.pelrario.assistant.activity.MeasureActivity
import com.zennora.pelrario.assistant.activity.ServerActivity
import com.zennora.pelrario.assistant.activity.VpnResponseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowTrafficStats
import util.AppState

/** Connect / disconnect, the server list and the guide, from the VPN tab. */
@RunWith(RobolectricTestRunner::class)
class VpnJobsTest {
    /**
     * Holds every activity controller a test builds, so `closeScreens` can pause, stop and destroy
     * them.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    /** Screens left alive would keep collecting the shared VPN state in later tests. */
    @After
    fun closeScreens() {
        // The stats timer runs on its own thread; it is cancelled before the screens are
        // destroyed, and the safe call allows for a timer that never started.
        VpnManager.statsTimer?.cancel()
        screens.forEach { it.pause().stop().destroy() }
    }

    private fun <T : Activity> open(screen: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(screen, intent).also { screens += it }.setup().get()

    private fun openVpnTab(): Pair<MainActivity, VpnFragment> {
        val activity = open(MainActivity::class.java)
        // Checking the VPN button switches to the VPN tab. Idling runs the fragment transaction,
        // and the fragment is then found by its class name used as the tag.
        activity.binding.vpnButton.isChecked = true
        idle()
        return activity to activity.supportFragmentManager.findFragmentByTag(VpnFragment::class.java.name) as VpnFragment
    }

    /**
     * Drains the started-activity queue, discarding other intents until one targets `screen`. If
     * none does, the `!!` throws.
     */
    private fun started(activity: Activity, screen: Class<*>): Intent {
        while (true) {
            val intent = shadowOf(activity).nextStartedActivity!!
            if (intent.component?.className == screen.name) return intent
        }
    }

    /** The user accepts the system's VPN consent dialog. */
    private fun consent(activity: Activity) {
        // The pending for-result start is the consent request; answering it with `RESULT_OK` plays
        // the user accepting.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        idle()
    }

    @Test
    fun connectsThenDisconnects() {
        remoteServers("127.0.0.1" to "Loopback")
        val engine = bindEngine()
        // The server an earlier connect picked and saved.
        VpnManager.saveProfile(ServerConfig.loadServers()[1])
        val (activity, vpn) = openVpnTab()

        vpn.binding.vpn.performClick()
        consent(activity)
        assertEquals(app.getString(R.string.starting_vpn), vpn.binding.connectStatus.text.toString())
        // The ping takes 2 s of real time; the app's 2.2 s limit (on the looper's clock) ends it
        // first, and a timed-out ping still connects, with the saved profile.
        idle(2200)
        // The ping runs in a real process, so the looper is driven in real time until the state
        // reaches Loading.
        idleUntil { VpnManager.vpnState == VpnState.Loading }
        // The connected UI appears only after the engine receives the start command.
        deliverCommands(engine)
        assertEquals(app.getString(R.string.success_connect), vpn.binding.connectStatus.text.toString())
        assertFalse(vpn.binding.tapTip.isVisible)
        val connected = started(activity, VpnResponseActivity::class.java)
        assertTrue(connected.getBooleanExtra("isConnect", false))
        val screen = open(VpnResponseActivity::class.java, connected)
        assertEquals("Loopback", screen.binding.locationText.text.toString())
        assertEquals(app.getString(R.string.success_connect), screen.binding.linkStateText.text.toString())
        screen.binding.test.performClick()
        // The test button opens `MeasureActivity` with type 0, and the security button with type
        // 1.
        assertEquals(0, started(screen, MeasureActivity::class.java).getIntExtra("type", -1))
        screen.binding.security.performClick()
        assertEquals(1, started(screen, MeasureActivity::class.java).getIntExtra("type", -1))
        // The timer ticks on its own thread each (real) second and reads the looper's clock.
        idle(1000)
        Thread.sleep(1100)
        idle()
        assertEquals("00:00:01", vpn.binding.time.text.toString())
        // Speeds are the change in the byte totals over each second.
        ShadowTrafficStats.setTotalRxBytes(10_000)
        ShadowTrafficStats.setTotalTxBytes(10_000)
        idle(1000)
        // Rx grows by 1536 bytes in one second, which shows as 1536/1024 = "1.5 KB/s"; unchanged
        // tx shows as "0 B/s".
        ShadowTrafficStats.setTotalRxBytes(11_536)
        idle(1000)
        assertEquals("1.5 KB/s", vpn.binding.down.text.toString())
        assertEquals("0 B/s", vpn.binding.up.text.toString())

        // A second click disconnects. After the 2.2 s and the stop command, the tap tip shows
        // again, the state returns to Connecting and a result screen is started with `isConnect`
        // false.
        vpn.binding.vpn.performClick()
        idle()
        assertEquals(app.getString(R.string.closing_vpn), vpn.binding.connectStatus.text.toString())
        idle(2200)
        deliverCommands(engine)
        assertTrue(vpn.binding.tapTip.isVisible)
        assertEquals(VpnState.Connecting, VpnManager.vpnState)
        assertFalse(started(activity, VpnResponseActivity::class.java).getBooleanExtra("isConnect", true))
    }

    @Test
    fun pickedServerIsShownOnTheVpnTab() {
        remoteServers("127.0.0.1" to "Alpha", "127.0.0.2" to "Beta")
        bindEngine()
        val (activity, vpn) = openVpnTab()

        // The location row starts `ServerActivity` for a result, and that screen is opened with
        // the same intent.
        vpn.binding.locationC.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ServerActivity::class.java.name, request.intent.component!!.className)
        val servers = open(ServerActivity::class.java, request.intent)
        val list = servers.binding.locationList
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // The list puts a "Smart Service" row ahead of the remote servers, so Beta is at index 2.
        assertEquals(listOf("Smart Service", "Alpha", "Beta"), rows.map { it.findViewById<TextView>(R.id.name).text.toString() })
        rows[2].performClick()
        assertTrue(servers.isFinishing)
        assertEquals("Beta", ServerConfig.selectedServer.name)

        // Delivering the picker's result intent back to MainActivity is what updates the country
        // text and the flag.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(servers).resultIntent)
        assertEquals("Beta", vpn.binding.country.text.toString())
        assertEquals(R.drawable.xinjiapo, shadowOf(vpn.binding.flag.drawable).createdFromResId)
    }

    @Test
    fun guideCountsDownThenItsCardGoesToTheVpnTab() {
        bindEngine()
        // The controller is kept, rather than only its activity, so `newIntent` can be delivered
        // to it later.
        val home = Robolectric.buildActivity(MainActivity::class.java).also { screens += it }.setup()
        val guide = open(GuideActivity::class.java)
        val skip = guide.binding.skipText
        // The skip text counts down from 5 s, one second per idle, and becomes clickable only when
        // it reaches plain "Skip".
        assertEquals("Skip(5s)", skip.text.toString())
        assertFalse(skip.isClickable)
        idle(1000)
        assertEquals("Skip(4s)", skip.text.toString())
        repeat(4) { idle(1000) }
        assertEquals("Skip", skip.text.toString())
        assertTrue(skip.isClickable)

        guide.binding.connectCard.performClick()
        consent(guide)
        assertTrue(guide.isFinishing)
        // MainActivity (singleTask) gets the intent: its VPN tab taps connect by itself, and the
        // system is asked for VPN consent.
        home.newIntent(started(guide, MainActivity::class.java))
        idle()
        // The `autoConnect` flag is cleared once the VPN tab has used it.
        assertFalse(AppState.autoConnect)
        assertSame(VpnService.prepare(app), shadowOf(home.get()).nextStartedActivityForResult.intent)
    }
}
