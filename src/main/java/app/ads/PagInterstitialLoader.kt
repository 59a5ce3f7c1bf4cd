/*
 * Loads one Pangle interstitial per call, suspending until PangleInterstitialLoadListener resumes
 * the continuation.
 */
package app.ads

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.google.android.gms.ads.AdRequest
import kotlinx.coroutines.suspendCancellableCoroutine

object PagInterstitialLoader : BaseAdLoader<PAGInterstitialAd>() {
    override suspend fun loadSingleAd(request: AdRequest, adUnitId: String): AdWrapper<PAGInterstitialAd> =
        suspendCancellableCoroutine { continuation ->
            PAGInterstitialAd.loadAd(
                adUnitId,
                interstitialRequest,
                PangleInterstitialLoadListener(adUnitId, continuation)
            )
        }

    /**
     * Built once when the object initializes, then shared by every loadAd call.
     */
    private val interstitialRequest: PAGInterstitialRequest = PAGInterstitialRequest()
}
