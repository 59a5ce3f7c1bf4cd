/*
 * Large native ad view that shows a placeholder image until renderAd swaps in a layout for AdMob
 * or Pangle. Each network has its own lazily inflated binding; the first render for a network
 * clears the container and attaches that binding's root, and later renders reuse it. Height is
 * forced from the width, and Pangle ads get their media view placed into cardView and their views
 * registered for clicks.
 */
package com.zennora.pelrario.assistant.ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.ads.PangleNativeAdHandler
import coil.load
import com.google.android.gms.ads.nativead.NativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.verygood.wifiassistant.R
import com.zennora.pelrario.assistant.databinding.ViewAdBigBinding
import com.zennora.pelrario.assistant.databinding.ViewAdPagBigBinding

class AdBig(context: Context, attributeSet: AttributeSet?) : AbsAdView(context, attributeSet) {

    /**
     * Inflated on first AdMob render; mapping the asset views onto the NativeAdView lets the SDK
     * track them, and the media is center-cropped.
     */
    private val mAdmobBinding by lazy {
        ViewAdBigBinding.inflate(LayoutInflater.from(context), this, false).apply {
            adView.headlineView = headerLine
            adView.iconView = smallIcon
            adView.bodyView = description
            adView.callToActionView = installText
            adView.mediaView = largeIcon
            adView.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        }
    }

    private val mPagBinding by lazy {
        ViewAdPagBigBinding.inflate(LayoutInflater.from(context), this, false)
    }

    /**
     * Placeholder shown until the first render removes it through removeAllViews.
     */
    init {
        addView(ImageView(context).apply {
            setImageResource(R.drawable.big_ad_holder)
        }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Example: a 335 px width gives 246 px height; 100 px gives 100 / 335 * 246 = 73.4, truncated
     * to 73.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height follows the width at a 335:246 ratio.
        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                ((MeasureSpec.getSize(widthMeasureSpec) / 335f) * 246).toInt(),
                MeasureSpec.EXACTLY
            )
        )
    }

    override fun renderAd(ad: NativeAd?, pagAd: PAGNativeAd?) {
        ad?.let {
            // The parent check attaches the root only once; removeAllViews drops the placeholder
            // or the other network's layout. If both ads are passed, the Pangle layout ends up
            // attached because it runs last.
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
            val data = it.nativeAdData
            // With no native data the Pangle layout is attached but left unfilled and
            // unregistered.
            if (data != null) {
                mPagBinding.headerLine.text = data.title
                mPagBinding.desc.text = data.description
                // A missing icon URL is passed as an empty string instead of null.
                mPagBinding.smallIcon.load(data.icon?.imageUrl ?: "")
                // An empty button text falls back to "Install".
                mPagBinding.install.text = data.buttonText.takeIf {
                    it.isNotEmpty()
                } ?: "Install"
                // The ad's media view fills cardView at full size, in place of an earlier ad's.
                mPagBinding.cardView.removeAllViews()
                mPagBinding.cardView.addView(data.mediaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // All text, icon and media views are clickable; the install button is also the
                // creative view, with no dislike view.
                pagAd.registerViewForInteraction(
                    mPagBinding.root,
                    listOf<View>(
                        mPagBinding.headerLine,
                        mPagBinding.desc,
                        mPagBinding.cardView,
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
