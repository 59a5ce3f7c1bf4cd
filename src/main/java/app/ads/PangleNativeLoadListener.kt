/*
 * Adapts Pangle's native-ad load listener to a suspended coroutine, resuming it with an AdWrapper
 * whether the load succeeds or fails.
 */
package app.ads

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener
import kotlinx.coroutines.CancellableContinuation
import util.CoroutineUtils.log

class PangleNativeLoadListener(
    private val placementId: String,
    private val continuation: CancellableContinuation<AdWrapper<PAGNativeAd>>
) : PAGNativeAdLoadListener {
    override fun onAdLoaded(pagNativeAd: PAGNativeAd) {
        log("穿山甲原生广告加载成功，广告ID：$placementId")
        continuation.resumeWith(Result.success(AdWrapper(pagNativeAd, true)))
    }

    override fun onError(code: Int, message: String) {
        log("穿山甲原生广告加载失败，广告ID:$placementId，原因：$message")
        // An error resumes normally with a null ad and false, so the awaiting code never sees an
        // exception.
        continuation.resumeWith(Result.success(AdWrapper(null, false)))
    }
}
