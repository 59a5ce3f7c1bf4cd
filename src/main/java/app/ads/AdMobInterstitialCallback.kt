/*
 * Adapts AdMob's interstitial load callbacks to a suspended coroutine, resuming it with an
 * AdWrapper on both outcomes so that a failed load returns a value instead of throwing.
 */
package app.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.CancellableContinuation
import util.CoroutineUtils.log

class AdMobInterstitialCallback(
    private val placementId: String,
    private val continuation: CancellableContinuation<AdWrapper<InterstitialAd>>
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        log("插屏广告加载失败，广告ID:$placementId，原因：${adError.message}")
        // A failure resumes with a null ad and a false flag, which the awaiting loader receives as
        // an ordinary result.
        continuation.resumeWith(Result.success(AdWrapper(null, false)))
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        log("插屏广告加载成功，广告ID：$placementId")
        continuation.resumeWith(Result.success(AdWrapper(interstitialAd, true)))
    }
}
