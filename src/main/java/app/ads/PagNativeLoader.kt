/*
 * Turns Pangle's callback-driven native ad loading into one suspend call for BaseAdLoader.
 */
package app.ads

import android.annotation.SuppressLint
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import com.google.android.gms.ads.AdRequest
import kotlinx.coroutines.suspendCancellableCoroutine

object PagNativeLoader : BaseAdLoader<PAGNativeAd>() {
    /**
     * A single request object is reused for every load; only the placement id changes between
     * calls.
     */
    private val nativeRequest = PAGNativeRequest()

    @SuppressLint("MissingPermission")
    override suspend fun loadSingleAd(adRequest: AdRequest, adId: String) =
        suspendCancellableCoroutine<AdWrapper<PAGNativeAd>> {
            // The listener gets the continuation, and it is what resumes this call with the
            // wrapper.
            PAGNativeAd.loadAd(adId, nativeRequest, PangleNativeLoadListener(adId, it))
        }
}
