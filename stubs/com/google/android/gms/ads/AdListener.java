// Stand-in for AdMob's com.google.android.gms.ads.AdListener (native ad events).
package com.google.android.gms.ads;

/**
 * AdMob's AdListener also has onAdLoaded, onAdOpened and onAdClosed, which this stub lacks.
 */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }
}
