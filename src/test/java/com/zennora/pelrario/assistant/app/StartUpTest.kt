/*
 * Runs the real App start-up under Robolectric and checks what it leaves behind: the Wi-Fi state
 * receiver is registered, PangleState is ready, activities are tracked with a foreground flag,
 * MainActivity posts a login report to a local LoginServer, and the referrer job stores the
 * attribution and opens GuideActivity only for a non-organic install. InstallReferHelper's
 * preferences and wifiInstallState are process-wide and outlive each test's App, so referrerJob
 * clears them before every run.
 */
package com.zennora.pelrario.assistant.app

import android.app.Activity
import android.os.Looper.getMainLooper
import android.provider.Settings
import androidx.lifecycle.LiveData
import app.coroutine.cancel.PangleState
import app.lifecycle.ActivityTracker
import app.lifecycle.AppStateHolder
import app.lifecycle.InstallReferHelper
import app.lifecycle.ReferrerInitJob
import com.appsflyer.AppsFlyerLib
import com.zennora.pelrario.assistant.activity.GuideActivity
import com.zennora.pelrario.assistant.activity.MainActivity
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import network.LoginServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.vpn.VpnManager
import app.vpn.VpnState
import util.AppsFlyerCallback
import wifi.scan.WifiScanner

/** Start-up, the login report and the install referrer, from App.onCreate on. */
@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    companion object {
        /** Before any App of this class starts: Pangle not yet initialised. */
        @BeforeClass
        @JvmStatic
        fun notInitialised() {
            // Set false before any test, so the later check that it is true can only pass if App
            // start-up sets it again.
            PangleState.ready = false
        }
    }

    private val app = RuntimeEnvironment.getApplication() as App
    private val prefs get() = InstallReferHelper.referPrefs

    /**
     * Runs every task now queued on Robolectric's main looper, such as LiveData posts and activity
     * callbacks.
     */
    private fun idle() = shadowOf(getMainLooper()).idle()

    @Test
    fun startUpRunsEachPartAgainstTheStandIns() {
        // Compares by identity: the exact WifiScanner.stateReceiver object must have been
        // registered during start-up.
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver === WifiScanner.stateReceiver })
        assertTrue(PangleState.ready)

        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(screen.get() in ActivityTracker.activities)
        assertTrue(AppStateHolder.stateFlow.value)
        // Pausing and stopping the only activity must clear the foreground flag again.
        screen.pause().stop()
        assertFalse(AppStateHolder.stateFlow.value)
    }

    @Test
    fun mainActivitySendsTheLoginReport() {
        val server = LoginServer()
        // The report goes to the base URL this property names; finally clears it so no later test
        // reaches the stopped server.
        System.setProperty("api.base.url", server.baseUrl())
        // The body must carry this value as both idfa and user_id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup()
            val deadline = System.currentTimeMillis() + 10_000
            // Polls in 20 ms steps for up to 10 seconds, idling the looper each time so
            // main-thread work can go on; single() then fails on no request or on more than one.
            while (server.requests.isEmpty() && System.currentTimeMillis() < deadline) {
                idle()
                Thread.sleep(20)
            }
            val request = server.requests.single()
            assertEquals("POST", request.method)
            assertEquals("/login", request.path)
            val body = JSONObject(request.body)
            assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(app), body.getString("appsflyer_id"))
            assertEquals(app.packageName, body.getString("bundle_id"))
            assertEquals("a1b2c3d4", body.getString("idfa"))
            assertEquals("a1b2c3d4", body.getString("user_id"))
            assertEquals("104", body.getString("version"))
            assertEquals(TimeZone.getDefault().id, body.getString("timezone"))
            assertTrue(body.getString("nonce").matches(Regex("[0-9a-f]{16}")))
            assertTrue(body.getString("timestamp").toLong() > 0)
        } finally {
            server.stop()
            System.clearProperty("api.base.url")
        }
    }

    /** Opens MainActivity and runs the referrer job on the given attribution; the started screen. */
    private fun referrerJob(status: String): String? {
        // Commit writes at once, so the flags read at the end can come only from this run.
        prefs.edit().clear().commit()
        // wifiInstallState is process-wide: a post that an earlier test's looper dropped at its end
        // would keep it from posting again.
        idle()
        // By reflection, puts LiveData's private pending slot back to its NOT_SET marker;
        // postValue schedules a new dispatch only when that slot is empty.
        LiveData::class.java.getDeclaredField("mPendingData").apply { isAccessible = true }
            .set(InstallReferHelper.wifiInstallState, LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null))
        VpnManager.vpnState = VpnState.Connecting
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Drains every activity MainActivity started on its own, so the value returned at the end
        // is only what the referrer job opened.
        while (shadowOf(main).nextStartedActivity != null) Unit
        // Hands the attribution straight to the app's AppsFlyer callback, then runs the job on
        // this thread and idles so its posted value lands.
        AppsFlyerCallback().onConversionDataSuccess(mutableMapOf("af_status" to status))
        runBlocking { ReferrerInitJob().run() }
        idle()
        assertTrue(prefs.getBoolean("wifi_has_resolved_refer", false))
        return shadowOf(main).nextStartedActivity?.component?.className
    }

    @Test
    fun campaignInstallIsStoredAndOpensTheGuide() {
        assertEquals(GuideActivity::class.java.name, referrerJob("Non-organic"))
        assertTrue(prefs.getBoolean("wifi_install_refer", false))
        assertEquals(true, InstallReferHelper.wifiInstallState.value)
    }

    @Test
    fun organicInstallIsStoredAndOpensNoGuide() {
        assertNull(referrerJob("Organic"))
        assertFalse(prefs.getBoolean("wifi_install_refer", false))
        assertEquals(false, InstallReferHelper.wifiInstallState.value)
    }

    @Test
    fun needsReferUpdateComparesTheFirstInstallVersion() {
        // Each call keeps only the given first-install version; putString with null removes the
        // key.
        fun firstInstall(version: String?): Boolean {
            prefs.edit().clear().putString("wifi_first_install_version", version).commit()
            return InstallReferHelper.needsReferUpdate()
        }
        // No stored version answers false and records the running version 1.0.4; an older 1.0.3 or
        // the shorter 1.0 answers true, while the same version and the non-numeric 1.0.x answer
        // false.
        assertFalse(firstInstall(null))
        assertEquals("1.0.4", prefs.getString("wifi_first_install_version", null))
        assertFalse(firstInstall("1.0.4"))
        assertTrue(firstInstall("1.0.3"))
        assertTrue(firstInstall("1.0"))
        assertFalse(firstInstall("1.0.x"))

        // A stored wifi_install_refer of true answers true even with no first-install version
        // stored.
        prefs.edit().clear().putBoolean("wifi_install_refer", true).commit()
        assertTrue(InstallReferHelper.needsReferUpdate())
    }
}
