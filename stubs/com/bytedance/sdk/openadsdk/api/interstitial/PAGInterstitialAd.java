// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd: a load
// answers at once through the listener (PAGSdk.fill, and only after PAGSdk.init); show() reports
// shown, clicked (PAGSdk.click) and dismissed to the interaction listener.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public class PAGInterstitialAd {
    private PAGInterstitialAdInteractionListener listener;

    public static void loadAd(String slotId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        if (!PAGSdk.isInitSuccess()) {
            listener.onError(-1, "sdk not init");
        } else if (PAGSdk.fill) {
            listener.onAdLoaded(new PAGInterstitialAd());
        } else {
            listener.onError(20001, "no fill");
        }
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (listener == null) {
            return;
        }
        // Reports shown and dismissed without displaying anything, whereas Pangle's show opens a
        // full-screen ad.
        listener.onAdShowed();
        if (PAGSdk.click) {
            listener.onAdClicked();
        }
        listener.onAdDismissed();
    }
}
