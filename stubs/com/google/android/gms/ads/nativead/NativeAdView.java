// Stand-in for AdMob's com.google.android.gms.ads.nativead.NativeAdView: setNativeAd records the
// impression and makes the registered asset views report clicks to the ad's AdListener.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View iconView;
    private View bodyView;
    private View callToActionView;
    private MediaView mediaView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() { return headlineView; }

    public void setHeadlineView(View view) { headlineView = view; }

    public View getIconView() { return iconView; }

    public void setIconView(View view) { iconView = view; }

    public View getBodyView() { return bodyView; }

    public void setBodyView(View view) { bodyView = view; }

    public View getCallToActionView() { return callToActionView; }

    public void setCallToActionView(View view) { callToActionView = view; }

    public MediaView getMediaView() { return mediaView; }

    public void setMediaView(MediaView view) { mediaView = view; }

    public void setNativeAd(NativeAd ad) {
        // AdMob counts the impression once the ad view is on screen, not when the ad is set.
        if (ad.listener != null) {
            ad.listener.onAdImpression();
        }
        for (View view : new View[]{headlineView, iconView, bodyView, callToActionView, mediaView}) {
            if (view != null) {
                view.setOnClickListener(v -> {
                    if (ad.listener != null) {
                        ad.listener.onAdClicked();
                    }
                });
            }
        }
    }
}
