package app.ads

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.zennora.pelrario.assistant.ad.AbsAdView

suspend fun AbsAdView.showWhenLoaded(
    lifecycle: Lifecycle,
    nativeSlot: NativeAdSlot,
    pagSlot: AdSlot
) {
    // Any exception from loading, cancellation included, is caught here and not passed to the
    // caller.
    val loadResult = kotlin.runCatching { nativeSlot.load().join() }

    // The ad is only shown once loading succeeded and the lifecycle is resumed.
    if (loadResult.isSuccess) {
        lifecycle
            .coroutineScope
            .launchWhenResumed { ShowWhenResumeCoroutine(nativeSlot, pagSlot, this@showWhenLoaded)() }
    }
}
