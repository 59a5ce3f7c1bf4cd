package app.ads

import app.coroutine.CoroutineUtils
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CancellableContinuation

class NativeAdLoadListener(
    private val adId: String,
    cancellable: CancellableContinuation<LoadResult<NativeAd>>
) : NativeAd.OnNativeAdLoadedListener {
    private val continuation: CancellableContinuation<LoadResult<NativeAd>> = cancellable

    override fun onNativeAdLoaded(it: NativeAd) {
        CoroutineUtils.log("原生广告加载成功，广告ID：$adId")
        // Resumes with a successful LoadResult. Resuming the same continuation a second time
        // throws IllegalStateException.
        continuation.resumeWith(Result.success(LoadResult(it, true)))
    }
}
