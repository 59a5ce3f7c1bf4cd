/*
 * Puts a cached native ad into the given ad view. It destroys the view's previous AdMob ad first
 * and stamps the view's position slot with the show time. When neither slot yields an ad, the view
 * is left unchanged.
 */
package app.ads

import android.os.SystemClock
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.google.android.gms.ads.nativead.NativeAd
import com.zennora.pelrario.assistant.ad.AbsAdView

class ShowWhenResumeCoroutine(
    private val nativeSlot: NativeAdSlot,
    private val pagSlot: AdSlot,
    private val adView: AbsAdView
) {

    // Prefers a cached AdMob native ad and falls back to a cached Pangle one.
    suspend operator fun invoke() {
        val cachedAd: NativeAd? = nativeSlot.takeCachedAd()
        if (cachedAd != null) {
            adView.nativeAd?.destroy()

            adView.nativeAd = cachedAd
            // A null position skips the timestamp.
            adView.position?.shownAtMillis = SystemClock.elapsedRealtime()
            adView.renderAd(cachedAd,null)
        }else {
            // Reached only when the AdMob slot returned null, and that call may already have
            // started its own reload.
            val pagAd: PAGNativeAd? = pagSlot.takeCachedAd()
            if (pagAd != null) {
                adView.nativeAd?.destroy()
                adView.position?.shownAtMillis = SystemClock.elapsedRealtime()
                adView.renderAd(null,pagAd)
            }
        }
    }
}
