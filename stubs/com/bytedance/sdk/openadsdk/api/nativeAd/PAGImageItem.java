// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.nativeAd.PAGImageItem.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGImageItem {
    /**
     * Always null, unlike Pangle's item, which gives the image's URL.
     */
    public String getImageUrl() {
        return null;
    }
}
