/*
 * Drives the whole launch under Robolectric. A local LoginServer's address goes into the
 * api.base.url system property, the Wi-Fi shadow gets two scan results and location permissions
 * are granted, and then the launcher intent starts LoadingActivity. The loop advances the main
 * looper in 100 ms steps and builds each activity that the current screen starts. It stops once
 * MainActivity's list has rows or after 600 steps. The list is then laid out and its texts
 * printed, and the test waits briefly for the server to receive a request.
 */
package com.zennora.pelrario.assistant

import android.Manifest
import android.app.Activity
import android.net.wifi.WifiManager
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.verygood.wifiassistant.R
import com.zennora.pelrario.assistant.activity.LoadingActivity
import com.zennora.pelrario.assistant.activity.MainActivity
import java.time.Duration
import network.LoginServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowScanResult

/**
 * The start run (README: `mvn -B test -Dtest=StartApp`): App and LoadingActivity as Android's
 * launcher starts them, each screen they open started in turn, until MainActivity lists the Wi-Fi
 * networks of the Wi-Fi shadow. Prints every screen it reaches.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    /**
     * Collects the text of every TextView in the tree, depth first in child order; other leaf
     * views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        val server = LoginServer()
        // Set before the first activity is built.
        System.setProperty("api.base.url", server.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        println("screen: ${app.javaClass.name} (the application)")
        val wifiManager = app.getSystemService(WifiManager::class.java)
        @Suppress("DEPRECATION")
        wifiManager.isWifiEnabled = true
        // Two networks: a WPA2 network on 5180 MHz at -48 dBm and an open one on 2437 MHz at -71
        // dBm.
        shadowOf(wifiManager).setScanResults(listOf(
            ShadowScanResult.newInstance("Home-5G", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -48, 5180),
            ShadowScanResult.newInstance("Cafe-Free", "02:00:00:00:00:02", "[ESS]", -71, 2437),
        ))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var screen: Activity = Robolectric.buildActivity(LoadingActivity::class.java, launcher).setup().get()
        println("screen: ${screen.javaClass.name}")
        var list: RecyclerView? = null
        // At most 600 steps of 100 ms, one minute of looper time; only the activity started by the
        // current screen is followed.
        for (step in 1..600) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
            val next = shadowOf(screen).nextStartedActivity
            if (next != null) {
                @Suppress("UNCHECKED_CAST")
                val clazz = Class.forName(next.component!!.className) as Class<Activity>
                screen = Robolectric.buildActivity(clazz, next).setup().get()
                println("screen: ${screen.javaClass.name}")
            }
            // Looked up again on every screen, so it is null until a screen has a view with this
            // id.
            list = screen.findViewById(R.id.list)
            if (screen is MainActivity && (list?.adapter?.itemCount ?: 0) > 0) break
        }
        // Measured and laid out at 1080 by 1920 so the RecyclerView creates row views for texts()
        // to read.
        list!!.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        println("Wi-Fi list (${list.adapter!!.itemCount} rows): ${texts(list).filter { it.isNotBlank() }}")
        val deadline = System.currentTimeMillis() + 5_000
        // Polls every 20 ms for up to five real seconds; if nothing arrived, an empty list is
        // printed.
        while (server.requests.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        println("login report received by the API stand-in: ${server.requests.map { it.body }}")
        server.stop()
        // If no screen ever had the list, list!! above fails before this check.
        assertTrue(screen is MainActivity)
    }
}
