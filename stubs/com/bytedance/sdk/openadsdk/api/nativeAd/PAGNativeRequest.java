// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGNativeRequest {
}
