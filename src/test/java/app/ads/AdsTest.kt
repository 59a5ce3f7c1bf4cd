/*
 * Exercises the ad layer under Robolectric, covering native cards on the test result screen,
 * interstitials and their callbacks, the AdMob-before-Pangle order, daily show and click caps,
 * cache expiry, one load per loader, id priority and audit-mode hiding. The fill and click
 * switches on AdRequest and PAGSdk decide whether a load gets an ad and whether a shown ad reports
 * a click. The remote config comes from a properties file named by a system property. The loaders
 * and counters live in process-wide objects, so setUp resets their caches, in-flight job and
 * counts before every test. Time rules such as the card gap and the 50 min expiry run on
 * ShadowSystemClock's fake clock.
 */
package app.ads

import android.os.Looper.getMainLooper
import android.util.Base64
import android.view.ViewGroup
import android.widget.TextView
import app.lifecycle.InstallReferHelper
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.google.android.gms.ads.AdRequest
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.verygood.wifiassistant.R
import com.zennora.pelrario.assistant.activity.TestedActivity
import com.zennora.pelrario.assistant.ad.AdBig
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock

/** Native ad cards and interstitials, against the AdMob and Pangle stand-ins. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Read once at construction so tearDown can put back whatever config() replaced, or clear the
     * property if it was unset.
     */
    private val settingsFile = System.getProperty("remote.config.file")
    /**
     * Holds the remote values that config() writes; the JVM deletes it on exit.
     */
    private val remote = File.createTempFile("remote", ".properties").apply { deleteOnExit() }

    @Before
    fun setUp() {
        idle()
        AdRequest.fill = true
        AdRequest.click = false
        PAGSdk.fill = true
        PAGSdk.click = false
        // The loaders are objects: drop what an earlier test left in them.
        for (loader in listOf(AdMobNativeLoader, PagNativeLoader, AdMobInterstitialLoader, PagInterstitialLoader)) {
            loader.cache.clear()
            // The private loadJob is cleared through reflection on BaseAdLoader. Otherwise a job
            // left over from an earlier test would be handed back by load(), since
            // oneLoadAtATimePerLoader shows that a running job is shared.
            BaseAdLoader::class.java.getDeclaredField("loadJob").apply { isAccessible = true }.set(loader, null)
        }
        // Counts start at zero so tests can assert exact totals, such as 1 show right after the
        // screen opens.
        DailyAdStats.todayShows = 0
        DailyAdStats.todayClicks = 0
        // With the last show at 0 ms, the first card may appear once the fake clock is past the
        // placement's minimum gap, which openTested arranges.
        NativeAdSlot.TestedPlacement.shownAtMillis = 0
        // Clearing the referrer prefs removes the wifi_install_refer flag that
        // auditModeHidesListedPlacements sets.
        InstallReferHelper.referPrefs.edit().clear().apply()
    }

    @After
    fun tearDown() {
        // Leaves an empty settings file and refetches, so no remote ad config carries into the
        // next test.
        config(null)
        settingsFile?.let { System.setProperty("remote.config.file", it) } ?: System.clearProperty("remote.config.file")
    }

    private fun idle() = shadowOf(getMainLooper()).idle()

    /** Sets the remote "ass_ad_config_remote" value (none for null) through the remote-config settings file. */
    private fun config(json: String?) {
        // NO_WRAP keeps the Base64 text of the JSON on one line, so it forms a single key=value
        // entry in the properties file.
        remote.writeText(json?.let { "ass_ad_config_remote=" + Base64.encodeToString(it.toByteArray(), Base64.NO_WRAP) } ?: "")
        System.setProperty("remote.config.file", remote.path)
        // Activating right away lets the next line read the new value, as dailyCapsStopLoading
        // does with AdConfig.getMaxShow().
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    /** Opens the test result screen 11 s after the clock's start and waits for its card. */
    private fun openTested(): ActivityController<TestedActivity> {
        // Because shownAtMillis is 0, moving 11 s ahead puts the clock past the native gap, which
        // nativePlacementShowsAtMostOncePerTenAndAHalfSeconds places between 10 and 11 s, so the
        // first card is allowed.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11))
        return Robolectric.buildActivity(TestedActivity::class.java).setup().also { showCard() }
    }

    /**
     * Lets 300 ms of main-looper time pass, which these tests give the card to appear.
     */
    private fun showCard() = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300))

    /**
     * Null when the card has no header_line view, meaning no ad is bound.
     */
    private fun headline(activity: TestedActivity) =
        activity.requireViewById<AdBig>(R.id.ad_view).findViewById<TextView>(R.id.header_line)?.text?.toString()

    /**
     * Hands over the AdMob and Pangle interstitial sources; the shower calls callback once it is
     * done, whether or not an ad was shown.
     */
    private fun showInter(activity: TestedActivity, callback: () -> Unit) = InterstitialShower.showInterFromActivity(
        activity, AdIdListLoader.MeasureSource, PagInterstitialIdListLoader.MeasureSource, callback
    )

    @Test
    fun nativeCardIsFilledOnScreen() {
        val activity = openTested().get()

        // The card's headline equals the first configured native id, so the bound ad is the one
        // loaded for that id.
        assertEquals(AdConfig.getConfig().getJSONArray("na").getJSONObject(0).getString("admobId"), headline(activity))
        assertEquals(1, DailyAdStats.todayShows)
        // A click on the card's header counts toward the daily clicks.
        activity.requireViewById<AdBig>(R.id.ad_view).requireViewById<TextView>(R.id.header_line).performClick()
        assertEquals(1, DailyAdStats.todayClicks)
    }

    @Test
    fun interstitialIsShownAndItsCallbackRunsOnDismiss() {
        val activity = openTested().get()
        // Fills the AdMob interstitial cache before showing; idle lets the load finish.
        AdIdListLoader.MeasureSource.load()
        idle()
        val shows = DailyAdStats.todayShows
        // Makes the shown interstitial report a click, hence todayClicks goes to 1 below.
        AdRequest.click = true
        var dismissed = 0

        // No idle follows, so the dismiss callback runs before showInter returns.
        showInter(activity) { dismissed++ }

        assertEquals(1, dismissed)
        assertEquals(shows + 1, DailyAdStats.todayShows)
        assertEquals(1, DailyAdStats.todayClicks)
    }

    @Test
    fun interstitialCallbackRunsWhenNothingIsShown() {
        // pause() leaves the screen created but not resumed, which the shower treats as not
        // showable.
        val controller = openTested().pause()
        val shows = DailyAdStats.todayShows
        var done = 0
        // A cached ad on a paused screen: the callback runs at once and nothing is shown.
        assertTrue(AdIdListLoader.MeasureSource.hasCachedAd())
        showInter(controller.get()) { done++ }
        assertEquals(1, done)
        assertEquals(shows, DailyAdStats.todayShows)
        // No ad at all: the callback waits for the screen to be resumed.
        AdRequest.fill = false
        PAGSdk.fill = false
        idle()
        AdMobInterstitialLoader.cache.clear()
        PagInterstitialLoader.cache.clear()
        // The callback is held, not dropped: done stays 1 while paused and becomes 2 only after
        // resume().
        showInter(controller.get()) { done++ }
        idle()
        assertEquals(1, done)
        controller.resume()
        idle()
        assertEquals(2, done)
    }

    @Test
    fun admobComesBeforePangle() {
        // With AdMob unfilled before the screen opens, the native card falls back to Pangle, whose
        // headline is the config's "pn" value.
        AdRequest.fill = false
        val activity = openTested().get()
        // No AdMob fill: the card takes the Pangle ad.
        assertEquals(AdConfig.getConfig().getString("pn"), headline(activity))
        assertEquals(1, DailyAdStats.todayShows)

        AdRequest.fill = true
        AdIdListLoader.MeasureSource.load()
        PagInterstitialIdListLoader.MeasureSource.load()
        idle()
        var dismissed = 0
        // Both networks hold an interstitial here, and AdMob's is shown: the Pangle one is still
        // cached afterwards.
        showInter(activity) { dismissed++ }
        assertEquals(1, dismissed)
        assertTrue(PagInterstitialIdListLoader.MeasureSource.hasCachedAd())
        // With the AdMob cache empty, the Pangle interstitial is shown; its callback waits for resume.
        AdMobInterstitialLoader.cache.clear()
        showInter(activity) { dismissed++ }
        // The Pangle ad leaves the cache when shown, before its callback runs on the later idle.
        assertFalse(PagInterstitialIdListLoader.MeasureSource.hasCachedAd())
        idle()
        assertEquals(2, dismissed)
        // Three shows in total: the Pangle card, the AdMob interstitial and the Pangle
        // interstitial.
        assertEquals(3, DailyAdStats.todayShows)
    }

    @Test
    fun nativePlacementShowsAtMostOncePerTenAndAHalfSeconds() {
        // Timeline: the card shows at 11 s (1 show), a resume at 21 s is only 10 s later and shows
        // nothing, and a resume at 22 s is 11 s later and shows the second card.
        val controller = openTested()
        assertEquals(1, DailyAdStats.todayShows)
        idle()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
        controller.pause().resume()
        showCard()
        assertEquals(1, DailyAdStats.todayShows)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        controller.pause().resume()
        showCard()
        assertEquals(2, DailyAdStats.todayShows)
    }

    @Test
    fun aLaterPangleCardReplacesTheEarlierMedia() {
        // Both cards come from Pangle, and after the second one cardView still has one child, so
        // the earlier media view was replaced and not stacked.
        AdRequest.fill = false
        val controller = openTested()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11))
        controller.pause().resume()
        showCard()
        assertEquals(2, DailyAdStats.todayShows)
        assertEquals(1, controller.get().requireViewById<AdBig>(R.id.ad_view).requireViewById<ViewGroup>(R.id.cardView).childCount)
    }

    @Test
    fun dailyCapsStopLoading() {
        // Caps of 2 shows and 1 click a day, with a single native id.
        config("""{"max_show":2,"max_click":1,"na":[{"p":1,"admobId":"a"}]}""")
        assertEquals(2, AdConfig.getMaxShow())

        // At the show cap, load() caches nothing.
        DailyAdStats.todayShows = 2
        NativeAdSlot.TestedPlacement.load()
        idle()
        assertFalse(NativeAdSlot.TestedPlacement.hasCachedAd())
        // Below the show cap but at the click cap still blocks loading, and takeCachedAd gives
        // null.
        DailyAdStats.todayShows = 1
        DailyAdStats.todayClicks = 1
        NativeAdSlot.TestedPlacement.load()
        idle()
        assertFalse(NativeAdSlot.TestedPlacement.hasCachedAd())
        assertNull(NativeAdSlot.TestedPlacement.takeCachedAd())
        // Both counts are under their caps, so the load fills the cache.
        DailyAdStats.todayClicks = 0
        NativeAdSlot.TestedPlacement.load()
        idle()
        assertTrue(NativeAdSlot.TestedPlacement.hasCachedAd())
    }

    @Test
    fun dailyCountsResetOnANewDay() {
        // The first assert shows that reading on the same day keeps the stored value.
        DailyAdStats.todayShows = 3
        DailyAdStats.todayClicks = 2
        assertEquals(3, DailyAdStats.todayShows)
        // Whichever count is read first on a new day resets both.
        DailyAdStats.prefs.edit().putString("last_show_date", "2000-01-01").apply()
        // Clicks are read first in this round and shows first in the next; either order resets
        // both.
        assertEquals(0, DailyAdStats.todayClicks)
        assertEquals(0, DailyAdStats.todayShows)
        DailyAdStats.todayShows = 3
        DailyAdStats.todayClicks = 2
        DailyAdStats.prefs.edit().putString("last_show_date", "2000-01-01").apply()
        assertEquals(0, DailyAdStats.todayShows)
        assertEquals(0, DailyAdStats.todayClicks)
    }

    @Test
    fun cachedAdsExpireAfterFiftyMinutes() {
        AdIdListLoader.MeasureSource.load()
        idle()
        // At 49 min the cached ad is still valid; at 50 min it counts as expired.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(49))
        assertTrue(AdIdListLoader.MeasureSource.hasCachedAd())
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        assertFalse(AdIdListLoader.MeasureSource.hasCachedAd())
        // An expired ad is never returned; the idle that follows lets a new load finish, and
        // nothing else in this test calls load(), so the expired reads started it.
        assertNull(AdIdListLoader.MeasureSource.takeCachedAd())
        idle()
        assertNotNull(AdIdListLoader.MeasureSource.takeCachedAd())
    }

    @Test
    fun oneLoadAtATimePerLoader() {
        // MainPlacement and TestedPlacement load through the same loader, so the second call gets
        // the running job back.
        val job = NativeAdSlot.MainPlacement.load()
        assertSame(job, NativeAdSlot.TestedPlacement.load())
        idle()
        // A load after the first job ended still leaves a single ad in AdMobNativeLoader's cache.
        NativeAdSlot.TestedPlacement.load()
        idle()
        assertEquals(1, AdMobNativeLoader.cache.size)
    }

    @Test
    fun idsAreTriedByPriority() {
        // Higher p is tried first: 10 before 5 for native, 7 before 1 for interstitial, and the
        // load caches the "high" ad.
        config("""{"max_show":9,"max_click":9,"na":[{"p":5,"admobId":"low"},{"p":10,"admobId":"high"}],"in":[{"p":1,"admobId":"i1"},{"p":7,"admobId":"i7"}]}""")
        assertEquals(listOf("high", "low"), NativeAdSlot.TestedPlacement.getAdIds())
        assertEquals(listOf("i7", "i1"), AdIdListLoader.MeasureSource.getAdIds())
        NativeAdSlot.TestedPlacement.load()
        idle()
        assertEquals("high", NativeAdSlot.TestedPlacement.takeCachedAd()!!.headline)
    }

    @Test
    fun auditModeHidesListedPlacements() {
        // Tested and Main are listed for audit mode, and SecurityPlacement is not.
        config("""{"max_show":9,"max_click":9,"na":[{"p":1,"admobId":"a"}],"not_show_in_audit":"Tested,Main"}""")
        NativeAdSlot.TestedPlacement.load()
        idle()
        // Fresh install of the current version: audit mode.
        assertFalse(InstallReferHelper.needsReferUpdate())
        assertNull(NativeAdSlot.TestedPlacement.takeCachedAd())
        // SecurityPlacement still gets the cached ad, and idle lets a new one load for the next
        // take.
        assertNotNull(NativeAdSlot.SecurityPlacement.takeCachedAd())
        idle()
        // Setting the referrer flag ends audit mode, so Tested is served again.
        InstallReferHelper.referPrefs.edit().putBoolean("wifi_install_refer", true).apply()
        assertNotNull(NativeAdSlot.TestedPlacement.takeCachedAd())
    }
}
