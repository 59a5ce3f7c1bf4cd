/*
 * Runs as a suspend function value: after a 200 ms wait it points adView at nativeSlot. It then
 * goes on only if either slot has a cached ad or AdConfig.canShowAd() allows one. If the 10.5
 * second throttle below also passes, it launches a display job on the lifecycle's coroutine scope.
 */
package com.zennora.pelrario.assistant.ad

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.ads.AdConfig
import app.ads.AdSlot
import app.ads.NativeAdSlot
import app.ads.ShowWhenResumeCoroutine
import app.ads.showWhenLoaded
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.CoroutineUtils

class AbsAdViewInitCoroutine(
    private val lifecycle: Lifecycle,
    private val adView: AbsAdView,
    private val nativeSlot: NativeAdSlot,
    private val pagSlot: AdSlot
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(200)
        adView.position = nativeSlot
        if (nativeSlot.hasCachedAd() || pagSlot.hasCachedAd() || AdConfig.canShowAd()) {
            val now = SystemClock.elapsedRealtime()
            val interval = now - nativeSlot.shownAtMillis
            // Shows nothing when under 10500 ms have passed since nativeSlot.shownAtMillis. For
            // example, 8000 ms gives up, while 12000 ms goes on.
            if (interval < 10500) {
                CoroutineUtils.log("${nativeSlot.name}距离上次展示不足10.5秒,放弃本次展示")
            } else {
                // A cached ad in either slot is shown once the lifecycle reaches the resumed
                // state; with no cached ad, the view waits for a load through showWhenLoaded
                // instead.
                if (nativeSlot.hasCachedAd() || pagSlot.hasCachedAd()) {
                    lifecycle.coroutineScope.launchWhenResumed {
                        ShowWhenResumeCoroutine(nativeSlot, pagSlot, adView)()
                    }
                } else {
                    lifecycle.coroutineScope.launch {
                        adView.showWhenLoaded(lifecycle, nativeSlot, pagSlot)
                    }
                }
            }
        }
    }

}
