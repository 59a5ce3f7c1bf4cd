package app.pelrario.activity

import app.ads.AdIdListLoader
import app.ads.InterstitialShower
import app.ads.PagInterstitialIdListLoader
import com.zennora.pelrario.assistant.activity.LoadingActivity
import kotlinx.coroutines.withTimeoutOrNull

/**
 * If either launch source is ready, the ad is shown right away; otherwise it waits for a load
 * first.
 */
public suspend fun LoadingActivity.loadingInit() {
    if (AdIdListLoader.LaunchSource.hasCachedAd() || PagInterstitialIdListLoader.LaunchSource.hasCachedAd()) {
        this.animateProgress(1000, 900L, { InterstitialShower.showInterFromActivity(this@loadingInit, AdIdListLoader.LaunchSource, PagInterstitialIdListLoader.LaunchSource, LoadingNextAction(this@loadingInit)) })
        return
    }
    // Waits at most 13.2 s for the ad load; a failed load is swallowed
    withTimeoutOrNull(13200L) { runCatching { AdIdListLoader.LaunchSource.load().join() } }
    // Reached after the bounded wait; it passes LoadingOpenMainAction as the after-ad action
    // instead of LoadingNextAction.
    this.animateProgress(1000, 900L, { InterstitialShower.showInterFromActivity(this@loadingInit, AdIdListLoader.LaunchSource, PagInterstitialIdListLoader.LaunchSource, LoadingOpenMainAction(this@loadingInit)) })
}
