/*
 * Shows an interstitial taken from one of two loaders, preferring the first, and then hands
 * control back through the caller's callback. The activity and fragment entry points differ only
 * in which lifecycle scope runs the callback when neither loader has an ad cached. A screen that
 * is not resumed gets the callback at once instead of an ad. For the second network's ads, a
 * listener counts shows and clicks in DailyAdStats and records the time of a repeated click.
 */
package app.ads

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import util.CoroutineUtils

object InterstitialShower {

    /**
     * A callback object for the show functions: dismissed() runs where a plain callback would.
     */
    interface InterstitialShowCallback : () -> Unit {
        fun shown()
        fun dismissed()
        override fun invoke() = dismissed()
    }

    fun showInterFromActivity(
        activity: FragmentActivity,
        interAd: AdIdListLoader,
        pagInterAd: PagInterstitialIdListLoader,
        callback: () -> Unit
    ) {
        // The cache is checked before taking an ad. If the take still yields null, the callback
        // runs directly so the caller's flow goes on.
        if (interAd.hasCachedAd()) {
            val ad = interAd.takeCachedAd()
            ad?.let { showInterstitial(it, activity, callback) } ?: callback()
        } else if (pagInterAd.hasCachedAd()) {
            val ad = pagInterAd.takeCachedAd()
            ad?.let { showPagInterstitial(it, activity, callback) } ?: callback()
        } else {
            // With no ad to show, the callback waits until the activity is at least resumed rather
            // than running while the screen is in the background.
            activity.lifecycleScope.launchWhenResumed { callback() }
        }
    }

    /**
     * 展示Activity里的插屏广告
     */
    fun showInterstitial(
        ad: InterstitialAd,
        activity: FragmentActivity,
        callback: () -> Unit
    ) {
        // If the screen is not in the foreground, the ad already taken from the cache is not shown
        // and the callback runs immediately.
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            callback()
        } else {
            val adCallback = AdFullScreenCallback()
            // The caller's callback is attached as the dismiss action, so it runs only after the
            // ad is closed.
            adCallback.onDismissCallback = DismissCallback(callback)
            adCallback.onShowCallback = ShowCallback(null)

            ad.fullScreenContentCallback = adCallback
            ad.show(activity)
        }
    }

    /**
     * 展示穿山甲Activity里的插屏广告
     */
    fun showPagInterstitial(
        ad: PAGInterstitialAd,
        activity: FragmentActivity,
        callback: () -> Unit
    ) {
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            callback()
        } else {
            ad.setAdInteractionListener(object : PAGInterstitialAdInteractionListener {
                // The count is held by this listener, so it only covers clicks on this one shown
                // ad.
                private var clickCount = 0

                override fun onAdShowed() {
                    DailyAdStats.todayShows += 1

                    // The remaining count is the configured maximum minus today's shows, for
                    // example 10 - 3 logs 7.
                    CoroutineUtils.log("插屏广告展示，今日剩余展示次数 ${AdConfig.getMaxShow() - DailyAdStats.todayShows}")
                }

                override fun onAdClicked() {
                    clickCount++

                    DailyAdStats.todayClicks += 1

                    // A second or later click on the same ad stores the current time under the key
                    // that lastDoubleClickTime reads.
                    if (clickCount > 1) {
                        DailyAdStats.prefs.edit()
                            .putLong("double_click_time", System.currentTimeMillis())
                            .apply()
                    }

                    CoroutineUtils.log("插屏广告点击，今日剩余点击次数 ${AdConfig.getMaxClick() - DailyAdStats.todayClicks}")
                }

                override fun onAdDismissed() {
                    // After the ad closes, the callback waits until the activity is resumed again.
                    activity.lifecycleScope.launchWhenResumed { callback() }
                }
            })

            ad.show(activity)
        }
    }

    fun showInterFromFragment(
        fragment: Fragment,
        interAd: AdIdListLoader,
        pagInterAd: PagInterstitialIdListLoader,
        callback: () -> Unit
    ) {
        if (interAd.hasCachedAd()) {
            val ad = interAd.takeCachedAd()
            ad?.let { showInterstitial(it, fragment.requireActivity(), callback) } ?: callback()
        } else if (pagInterAd.hasCachedAd()) {
            val ad = pagInterAd.takeCachedAd()
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity.
            ad?.let { showPagInterstitial(it, fragment.requireActivity(), callback) } ?: callback()
        } else {
            // Uses the fragment's own lifecycle scope, so the callback is deferred until the
            // fragment itself is resumed.
            fragment.lifecycleScope.launchWhenResumed { callback() }
        }
    }
}
