/*
 * Base for native ad views that can show either an AdMob NativeAd or a Pangle PAGNativeAd through
 * renderAd. observeLifecycle ties a view to a Lifecycle: on each resume it launches
 * AbsAdViewInitCoroutine in the lifecycle's coroutine scope with this view and both slots, and on
 * destroy it releases the held AdMob ad.
 */
package com.zennora.pelrario.assistant.ad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.ads.AdSlot
import app.ads.NativeAdSlot
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.google.android.gms.ads.nativead.NativeAd
import com.zennora.pelrario.assistant.ext.doOnDestroy
import com.zennora.pelrario.assistant.ext.doOnResume
import kotlinx.coroutines.launch

abstract class AbsAdView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {

    @JvmField
    var position: NativeAdSlot? = null

    /**
     * AdMob ad held by this view; observeLifecycle's destroy callback calls destroy on it.
     */
    @JvmField
    var nativeAd: NativeAd? = null

    /**
     * Subclasses receive either ad, or both; a null ad leaves its network's views untouched.
     */
    abstract fun renderAd(ad: NativeAd?, pagAd: PAGNativeAd?)

    companion object {
        const val INITIAL_STATE = 0
    }

    fun observeLifecycle(lifecycle: Lifecycle, position: NativeAdSlot, pagPosition: AdSlot) {
        // Loads the ad each time the lifecycle resumes.
        lifecycle.doOnResume {
            // The coroutine is tied to the lifecycle's scope, so it is cancelled when the
            // lifecycle is destroyed.
            lifecycle.coroutineScope.launch(
                block = AbsAdViewInitCoroutine(
                    lifecycle = lifecycle,
                    adView = this,
                    nativeSlot = position,
                    pagSlot = pagPosition
                )
            )
        }
        lifecycle.doOnDestroy {
            nativeAd?.destroy()
        }
    }
}
