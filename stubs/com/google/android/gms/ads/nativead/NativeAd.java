// Stand-in for AdMob's com.google.android.gms.ads.nativead.NativeAd: a plain served ad whose
// headline is the ad unit it was loaded for; its impression and clicks go to the loader's AdListener.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.AdListener;

public class NativeAd {
    private final String headline;
    AdListener listener;

    public NativeAd(String adUnitId, AdListener listener) {
        this.headline = adUnitId;
        this.listener = listener;
    }

    public String getHeadline() {
        return headline;
    }

    /**
     * Always null in this stub, as are the call to action and icon; AdMob gives null only when the
     * ad lacks that asset.
     */
    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public void destroy() {
        listener = null;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
