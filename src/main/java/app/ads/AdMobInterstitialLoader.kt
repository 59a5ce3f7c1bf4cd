/*
 * Loads one AdMob interstitial per call by suspending the caller until the SDK reports through
 * AdMobInterstitialCallback.
 */
package app.ads

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.suspendCancellableCoroutine
import util.CoroutineUtils.appContext

object AdMobInterstitialLoader : BaseAdLoader<InterstitialAd>() {
    override suspend fun loadSingleAd(
        request: AdRequest,
        placementId: String
    ): AdWrapper<InterstitialAd> {

        // The continuation goes to the callback, which resumes it with the SDK's load result.
        return suspendCancellableCoroutine { continuation ->
            InterstitialAd.load(appContext(),placementId,request,AdMobInterstitialCallback(placementId, continuation))

        }

    }

}
