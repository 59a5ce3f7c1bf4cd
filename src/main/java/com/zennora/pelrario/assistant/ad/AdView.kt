/*
 * Medium-height native ad view that starts with an inflated placeholder layout and replaces it in
 * renderAd with an AdMob or Pangle layout. Each network's binding is inflated lazily and attached
 * once, after clearing whatever the container held. Pangle ads have their title, description, icon
 * and button filled and registered for clicks; no media view is placed.
 */
package com.zennora.pelrario.assistant.ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import app.ads.PangleNativeAdHandler
import com.google.android.gms.ads.nativead.NativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import coil.load
import com.verygood.wifiassistant.R
import com.zennora.pelrario.assistant.databinding.ViewAdMiddleBinding
import com.zennora.pelrario.assistant.databinding.ViewAdPagMiddleBinding

class AdView(context: Context, attributeSet: AttributeSet?) : AbsAdView(context, attributeSet) {

    /**
     * Unlike AdBig, no media view is assigned to the NativeAdView, so the scale type is only set
     * if the layout supplies one.
     */
    private val mAdmobBinding by lazy {
        ViewAdMiddleBinding.inflate(LayoutInflater.from(context), this, false).apply {
            adView.headlineView = headerLine
            adView.iconView = smallIcon
            adView.bodyView = description
            adView.callToActionView = installText
            adView.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        }
    }

    private val mPagBinding by lazy {
        ViewAdPagMiddleBinding.inflate(LayoutInflater.from(context), this, false)
    }

    /**
     * Placeholder layout attached directly to this view; the first render clears it.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.middle_holder, this, true)
    }

    /**
     * Example: a 670 px width gives 670 / 335 * 124 = 248 px height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height follows the width at a 335:124 ratio.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                ((MeasureSpec.getSize(widthMeasureSpec) / 335f) * 124).toInt(),
                MeasureSpec.EXACTLY
            )
        )
    }

    override fun renderAd(ad: NativeAd?, pagAd: PAGNativeAd?) {
        ad?.let {
            // Attaches the AdMob root once, dropping the placeholder or Pangle layout; if both ads
            // are passed the Pangle one ends up shown.
            if (mAdmobBinding.root.parent == null) {
                removeAllViews()
                addView(mAdmobBinding.root)
            }
            mAdmobBinding.adView.setNativeAd(it)
            mAdmobBinding.headerLine.text = it.headline
            mAdmobBinding.description.text = it.body
            mAdmobBinding.smallIcon.setImageDrawable(it.icon?.drawable)
            mAdmobBinding.installText.text = it.callToAction
        }
        pagAd?.let {
            if (mPagBinding.root.parent == null) {
                removeAllViews()
                addView(mPagBinding.root)
            }
            // Inside this block, it is the ad data, not the PAGNativeAd; null data leaves the
            // layout attached but unfilled.
            it.nativeAdData?.also {
                mPagBinding.headerLine.text = it.title
                mPagBinding.desc.text = it.description
                mPagBinding.smallIcon.load(it.icon?.imageUrl ?: "")
                // Empty button text falls back to "Install".
                mPagBinding.install.text = it.buttonText.takeIf {
                    it.isNotEmpty()
                } ?: "Install"
                // Every bound view is clickable and the install button is the creative view.
                pagAd.registerViewForInteraction(
                    mPagBinding.root,
                    listOf<View>(
                        mPagBinding.headerLine,
                        mPagBinding.desc,
                        mPagBinding.smallIcon,
                        mPagBinding.install
                    ),
                    listOf<View>(mPagBinding.install),
                    null,
                    PangleNativeAdHandler()
                )
            }
        }
    }
}
