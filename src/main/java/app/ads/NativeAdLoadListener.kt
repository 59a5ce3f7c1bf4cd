package app.ads

import util.CoroutineUtils
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CancellableContinuation

class NativeAdLoadListener(
    private val adId: String,
    private val continuation: CancellableContinuation<AdWrapper<NativeAd>>
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        CoroutineUtils.log("原生广告加载成功，广告ID：$adId")
        // Resumes with a successful AdWrapper. Resuming the same continuation a second time
        // throws IllegalStateException.
        continuation.resumeWith(Result.success(AdWrapper(nativeAd, true)))
    }
}
