/*
 * Turns AdMob's callback-driven native ad loading into one suspend call for BaseAdLoader, with
 * both listeners holding the same continuation.
 */
package app.ads

import android.annotation.SuppressLint
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.suspendCancellableCoroutine
import util.CoroutineUtils

object AdMobNativeLoader : BaseAdLoader<NativeAd>() {

    @SuppressLint("MissingPermission")
    override suspend fun loadSingleAd(request: AdRequest, adId: String): AdWrapper<NativeAd> {
        // Suspends until a listener resumes it. On a failed load, NativeAdListener resumes it with
        // a wrapper holding no ad.
        return suspendCancellableCoroutine { continuation ->
            val adLoader = AdLoader.Builder(CoroutineUtils.appContext(), adId)
                .forNativeAd(NativeAdLoadListener(adId, continuation))
                .withAdListener(NativeAdListener(adId, continuation))
                .build()
            // loadAd only starts the request and returns; the coroutine stays suspended until one
            // of the two listeners resumes the continuation with a wrapper.
            adLoader.loadAd(request)
        }
    }
}
