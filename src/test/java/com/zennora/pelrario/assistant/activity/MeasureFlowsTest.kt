/*
 * Tests the measure flow and its three result screens under Robolectric, with a connected Wi-Fi
 * set up before each test. measure() builds MeasureActivity with an optional type and turns the
 * main looper and real time until the activity starts a result screen. open() then builds that
 * screen from the result intent to check what it shows. With no type the flow leads to
 * TestedActivity, with 1 to SecurityActivity and with 2 to CleanActivity, carrying ping, delay and
 * speed extras. The edge-case tests open the result screens directly with chosen extras to pin the
 * video tier and speed text thresholds.
 */
package com.zennora.pelrario.assistant.activity

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.wifi.WifiManager
import android.os.Looper.getMainLooper
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import app.ads.DailyAdStats
import com.google.android.gms.ads.AdRequest
import com.verygood.wifiassistant.R
import com.sun.net.httpserver.HttpServer
import com.zennora.pelrario.assistant.databinding.ActivityCleanBinding
import com.zennora.pelrario.assistant.databinding.ActivityMeasureBinding
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo

/** The clean shortcuts, the network test, the security check and the quick clean. */
@RunWith(RobolectricTestRunner::class)
class MeasureFlowsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun connected() {
        // Ad requests fill, so the network test can count one interstitial show.
        AdRequest.fill = true
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("Home")
        shadowOf(info).setBSSID("02:00:00:00:00:01")
        shadowOf(info).setNetworkId(1)
        // The gateway (".1") of this address is this machine: the ping stays on loopback.
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.5"))
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
    }

    /** Opens MeasureActivity and runs it until it starts its result screen and finishes. */
    private fun measure(type: Int?): Pair<ActivityMeasureBinding, Intent> {
        val intent = Intent(app, MeasureActivity::class.java)
        type?.let { intent.putExtra("type", it) }
        val activity = Robolectric.buildActivity(MeasureActivity::class.java, intent).setup().get()
        // Fifteen seconds of real time, because part of the work waits on real time; each pass
        // advances the looper 100 ms and sleeps 10 ms.
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
            // The first started activity ends the wait, and by then the measure screen must
            // already be finishing.
            shadowOf(activity).nextStartedActivity?.let {
                assertTrue(activity.isFinishing)
                return activity.binding to it
            }
            Thread.sleep(10)
        }
        throw AssertionError("no result screen")
    }

    /**
     * Copies the intent and retargets it to cls, so a result intent or an empty one opens the
     * chosen screen with its extras.
     */
    private fun <A : Activity> open(cls: Class<A>, intent: Intent): A =
        Robolectric.buildActivity(cls, Intent(intent).setClass(app, cls)).setup().get()

    /**
     * The resource id the shadow drawable was created from, or null when there is no drawable.
     */
    private fun res(d: Drawable?) = d?.let { shadowOf(it).createdFromResId }

    /**
     * Image views are judged by their image and other views by their background.
     */
    private fun res(v: View) = if (v is ImageView) res(v.drawable) else res(v.background)

    @Test
    fun networkTestIsTheDefaultAndShowsPingDelayAndTier() {
        // The HTTP probe (setting "probe.url") goes to this machine and is answered once the
        // clock has moved on, so that it takes a measurable time.
        val probe = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // After at most 400 checks the spin stops even if the clock never moved; the answer is 204
        // with no body, which is length -1.
        probe.createContext("/") {
            val at = SystemClock.elapsedRealtime()
            repeat(400) { _ -> if (SystemClock.elapsedRealtime() == at) Thread.sleep(5) }
            it.sendResponseHeaders(204, -1)
            it.close()
        }
        probe.start()
        // Port 0 picked a free port; the property points the probe at it.
        System.setProperty("probe.url", "http://127.0.0.1:${probe.address.port}/")
        // Read before measuring so that the show check below is relative to it.
        val shows = DailyAdStats.todayShows
        val (measure, next) = measure(null)
        probe.stop(0)
        assertEquals("Network Test", measure.measureText.text.toString())
        // The measure interstitial was shown before the result screen.
        assertEquals(shows + 1, DailyAdStats.todayShows)
        assertEquals(TestedActivity::class.java.name, next.component?.className)
        val ping = next.getIntExtra("ping", -2)
        // The loopback gateway answers, so the summary line was parsed (a failure gives -1).
        assertTrue("ping $ping", ping in 0..100)
        val delay = next.getIntExtra("delay", 0)
        assertTrue("delay $delay", delay > 0)
        assertTrue(next.getIntExtra("speed", 0) in 100..100_000)

        val tested = open(TestedActivity::class.java, next).binding
        assertEquals("$ping", tested.routerText.text.toString())
        assertEquals("$delay", tested.totalGameText.text.toString())
        // Community must exceed delay by 1 to 400; for example, delay 578 allows 579 to 978, as
        // the check without extras shows.
        assertTrue(tested.communityText.text.toString().toInt() in delay + 1..delay + 400)
        assertTrue(Regex(".*: (360P|720P|1080P|4K)").matches(tested.videoRecommendText.text))
    }

    @Test
    fun securityCheckShowsTheNetworkAndItsSpeed() {
        val (measure, next) = measure(1)
        assertEquals("Safety Test", measure.measureText.text.toString())
        assertEquals(SecurityActivity::class.java.name, next.component?.className)
        assertTrue(next.getIntExtra("speed", 0) in 100..100_000)

        val security = open(SecurityActivity::class.java, next).binding
        // The name is shown with double quotes around the SSID.
        assertEquals("\"Home\"", security.nameValue.text.toString())
        assertEquals("127.0.0.5", security.ipAddress.text.toString())
        assertEquals("02:00:00:00:00:01", security.macAddress.text.toString())
        // The speed is an integer, or has up to two decimals, in Kb or Mb, and both speed fields
        // show the same text.
        assertTrue(Regex("\\d+(\\.\\d{1,2})?(Kb|Mb)").matches(security.maxSpeed.text))
        assertEquals(security.maxSpeed.text.toString(), security.speedValue.text.toString())
    }

    @Test
    fun quickCleanShowsThePercentCleared() {
        val (measure, next) = measure(2)
        assertEquals("Quick Clean", measure.measureText.text.toString())
        assertEquals(CleanActivity::class.java.name, next.component?.className)
        val percent = Regex("(\\d+)%  cleared").matchEntire(open(CleanActivity::class.java, next).binding.percentText.text)
        // The percent lies in 60 to 91; the text has two spaces before cleared.
        assertTrue(percent!!.groupValues[1].toInt() in 60..91)
    }

    @Test
    fun cleanShortcutsOpenTheirScreenAndClose() {
        listOf(
            Triple(ActivityCleanBinding::testIcon, "type", 0),
            Triple(ActivityCleanBinding::securityIcon, "type", 1),
            Triple(ActivityCleanBinding::actionCard, "type", 2),
            Triple(ActivityCleanBinding::vpnIcon, "vpn", true),
        ).forEach { (view, key, value) ->
            val clean = open(CleanActivity::class.java, Intent())
            view.get(clean.binding).performClick()
            val started = shadowOf(clean).nextStartedActivity
            val screen = if (key == "vpn") MainActivity::class.java else MeasureActivity::class.java
            assertEquals(screen.name, started.component?.className)
            assertEquals(value, started.extras?.get(key))
            assertTrue(clean.isFinishing)
        }
    }

    @Test
    fun videoTierAtTheEdgesAndDefaultsWithoutExtras() {
        // Up to 300 gives 360P, up to 1024 720P, up to 2048 1080P and anything above gives 4K. A
        // missing extra acts like 300 or below, and -2 gives 4K.
        mapOf(null to "360P", -1 to "360P", 300 to "360P", 301 to "720P", 1024 to "720P",
            1025 to "1080P", 2048 to "1080P", 2049 to "4K", -2 to "4K").forEach { (speed, tier) ->
            val tested = open(TestedActivity::class.java, Intent().apply { speed?.let { putExtra("speed", it) } }).binding
            assertEquals(app.getString(R.string.video_recommend, tier), tested.videoRecommendText.text.toString())
            val steps = listOf(tested.step360Indicator, tested.step720Indicator, tested.step1080Indicator, tested.step4kIndicator)
            val current = listOf("360P", "720P", "1080P", "4K").indexOf(tier)
            // The current tier shows the current-step drawable and every lower tier shows the
            // enabled shape.
            assertEquals("$speed", R.drawable.video_current_step, res(steps[current]))
            steps.take(current).forEach { assertEquals(R.drawable.shape_video_enable, res(it)) }
        }
        // Without extras: ping 5 and delay 578; a delay of -1 is shown as is.
        val tested = open(TestedActivity::class.java, Intent()).binding
        assertEquals("5", tested.routerText.text.toString())
        assertEquals("578", tested.totalGameText.text.toString())
        assertTrue(tested.communityText.text.toString().toInt() in 579..978)
        assertEquals("-1", open(TestedActivity::class.java, Intent().putExtra("delay", -1)).binding.communityText.text.toString())
    }

    @Test
    fun securitySpeedTextAndLitTiersAtTheEdges() {
        // Each row is speed, expected text and number of lit tiers. Below 1024 the text is in Kb;
        // from 1024 it is in Mb with up to two decimals, so 1536 / 1024 = 1.5Mb and 2049 / 1024 ≈
        // 2.001 shows 2Mb. Tiers light as 0 up to 300, 1 up to 1023, 2 up to 2048 and 3 above.
        listOf(Triple(null, "0Kb", 0), Triple(300, "300Kb", 0), Triple(301, "301Kb", 1), Triple(1000, "1000Kb", 1),
            Triple(1023, "1023Kb", 1), Triple(1024, "1Mb", 2), Triple(1536, "1.5Mb", 2), Triple(2048, "2Mb", 2),
            Triple(2049, "2Mb", 3)).forEach { (speed, text, lit) ->
            val security = open(SecurityActivity::class.java, Intent().apply { speed?.let { putExtra("speed", it) } }).binding
            assertEquals(text, security.maxSpeed.text.toString())
            val lines = listOf(security.line1, security.line2, security.line3).map { res(it) == R.drawable.shape_video_line }
            val icons = listOf(
                res(security.wifiIcon) == R.drawable.wifi_enable,
                res(security.gameIcon) == R.drawable.game_enable,
                res(security.videoIcon) == R.drawable.video_enable,
            )
            // The first lit lines and icons are on and the rest are off; lit 2 expects true, true,
            // false.
            val expected = List(3) { it < lit }
            assertEquals("$speed", expected, lines)
            assertEquals("$speed", expected, icons)
        }
    }
}
