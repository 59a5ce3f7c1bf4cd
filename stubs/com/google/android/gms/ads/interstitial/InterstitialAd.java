// Stand-in for AdMob's com.google.android.gms.ads.interstitial.InterstitialAd: a load answers at
// once through the callback (AdRequest.fill); show() reports shown, clicked (AdRequest.click) and
// dismissed to the FullScreenContentCallback, as a user closing the ad would.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // AdMob answers only later, after a network request.
        if (AdRequest.fill) {
            callback.onAdLoaded(new InterstitialAd());
        } else {
            callback.onAdFailedToLoad(new LoadAdError("No fill."));
        }
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        // Without a callback this stub shows nothing, while AdMob still shows the ad.
        if (callback == null) {
            return;
        }
        callback.onAdShowedFullScreenContent();
        if (AdRequest.click) {
            callback.onAdClicked();
        }
        callback.onAdDismissedFullScreenContent();
    }
}
