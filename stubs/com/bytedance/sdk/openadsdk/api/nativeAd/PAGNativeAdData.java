// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData: a plain ad whose
// title is the slot it was loaded for, with no icon, no button text and an empty media view.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public class PAGNativeAdData {
    private final String title;
    private View mediaView;

    PAGNativeAdData(String slotId) {
        // The title is the slot id, where Pangle gives the ad's own title.
        title = slotId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return "";
    }

    public PAGImageItem getIcon() {
        return null;
    }

    public String getButtonText() {
        return "";
    }

    public View getMediaView() {
        if (mediaView == null) {
            mediaView = new View(PAGSdk.getContext());
        }
        return mediaView;
    }
}
