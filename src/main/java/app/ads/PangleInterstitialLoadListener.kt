/*
 * Adapts Pangle's interstitial load listener to a suspended coroutine, resuming it with an
 * AdWrapper on both success and error.
 */
package app.ads

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import kotlinx.coroutines.CancellableContinuation
import util.CoroutineUtils.log

class PangleInterstitialLoadListener(
    private val placementId: String,
    private val continuation: CancellableContinuation<AdWrapper<PAGInterstitialAd>>
) : PAGInterstitialAdLoadListener {
    override fun onAdLoaded(interstitialAd: PAGInterstitialAd) {
        log("穿山甲插屏广告加载成功，广告ID：$placementId")
        continuation.resumeWith(Result.success(AdWrapper(interstitialAd, true)))

    }

    override fun onError(code: Int, message: String) {
        log("穿山甲插屏广告加载失败，广告ID:$placementId，原因：$message")
        // The error code is dropped and only the message is logged. The caller gets a null ad with
        // false.
        continuation.resumeWith(Result.success(AdWrapper(null, false)))
    }
}
