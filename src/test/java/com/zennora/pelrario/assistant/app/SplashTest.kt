/*
 * Tests the splash screen launched as the launcher would launch it, with the ad SDKs' fill flags
 * deciding whether an interstitial is available. reset clears the activity tracker, both
 * interstitial loaders' caches and load jobs, and the daily counters, because these live in
 * process-wide objects; fillAgain restores both fill flags afterwards. After twenty seconds of
 * looper time the progress bar must be full at 1000 and the splash must be finishing. The show
 * counter and the list of started activities then tell whether an ad was shown and whether
 * MainActivity was opened.
 */
package com.zennora.pelrario.assistant.app

import android.content.Intent
import android.os.Looper.getMainLooper
import app.ads.AdMobInterstitialLoader
import app.ads.BaseAdLoader
import app.ads.DailyAdStats
import app.ads.PagInterstitialLoader
import app.lifecycle.ActivityTracker
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.google.android.gms.ads.AdRequest
import com.zennora.pelrario.assistant.activity.LoadingActivity
import com.zennora.pelrario.assistant.activity.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The splash screen, its launch interstitial and the one start of MainActivity. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @Before
    fun reset() {
        // Process-wide objects: drop what an earlier test left in them.
        ActivityTracker.activities.clear()
        for (loader in listOf(AdMobInterstitialLoader, PagInterstitialLoader)) {
            loader.cache.clear()
            // loadJob is private in BaseAdLoader, so each loader object's copy is set to null
            // through reflection.
            BaseAdLoader::class.java.getDeclaredField("loadJob").apply { isAccessible = true }.set(loader, null)
        }
        DailyAdStats.todayShows = 0
        DailyAdStats.todayClicks = 0
    }

    @After
    fun fillAgain() {
        AdRequest.fill = true
        PAGSdk.fill = true
    }

    private fun launch(): LoadingActivity {
        val app = RuntimeEnvironment.getApplication()
        return Robolectric.buildActivity(LoadingActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
    }

    private fun idleFor(ms: Long) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Every activity the splash started, in order. */
    private fun started(activity: LoadingActivity): List<String> =
        generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component!!.className }.toList()

    /** Launches the splash; Robolectric's frames move the clock on, so its animations run to their end. */
    private fun launchAndWait(): LoadingActivity {
        val activity = launch()
        // Twenty seconds of looper time; by then the progress must be full and the splash
        // finishing.
        idleFor(20_000)
        assertEquals(1000, activity.binding.progressBar.progress)
        assertTrue(activity.isFinishing)
        return activity
    }

    @Test
    fun launchAdIsShownThenMainOpensOnce() {
        AdRequest.fill = true
        val activity = launchAndWait()
        // With fill on, the launch ad counts one show and MainActivity still starts only once.
        assertEquals(1, DailyAdStats.todayShows)
        assertEquals(listOf(MainActivity::class.java.name), started(activity))
    }

    @Test
    fun withoutAdMainOpensAfterTheLoadAndNoAdShows() {
        AdRequest.fill = false
        PAGSdk.fill = false
        val activity = launchAndWait()
        assertEquals(0, DailyAdStats.todayShows)
        assertEquals(listOf(MainActivity::class.java.name), started(activity))
    }

    @Test
    fun mainAlreadyRunningIsNotOpenedAgain() {
        AdRequest.fill = false
        PAGSdk.fill = false
        // A MainActivity in the tracker counts as already running, so the splash finishes without
        // starting any activity.
        ActivityTracker.activities.add(MainActivity())
        val activity = launch()
        idleFor(20_000)
        assertEquals(emptyList<String>(), started(activity))
        assertTrue(activity.isFinishing)
    }
}
