// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd: a load answers at
// once through the listener (PAGSdk.fill, and only after PAGSdk.init); registering the views
// reports the impression and makes the given views report clicks.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import java.util.List;

public class PAGNativeAd {
    private final PAGNativeAdData nativeAdData;

    private PAGNativeAd(String slotId) {
        nativeAdData = new PAGNativeAdData(slotId);
    }

    public static void loadAd(String slotId, PAGNativeRequest request, PAGNativeAdLoadListener listener) {
        if (!PAGSdk.isInitSuccess()) {
            listener.onError(-1, "sdk not init");
        } else if (PAGSdk.fill) {
            listener.onAdLoaded(new PAGNativeAd(slotId));
        } else {
            listener.onError(20001, "no fill");
        }
    }

    public PAGNativeAdData getNativeAdData() {
        return nativeAdData;
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, PAGNativeAdInteractionListener listener) {
        // Reports the impression as soon as views are registered, whereas Pangle reports it when
        // the ad actually appears on screen.
        listener.onAdShowed();
        for (List<View> views : List.of(clickViews, creativeViews)) {
            for (View view : views) {
                view.setOnClickListener(v -> listener.onAdClicked());
            }
        }
    }
}
