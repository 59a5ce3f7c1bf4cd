// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.init.PAGSdk: init keeps the context and
// reports success. The static switches say how this stand-in network answers: whether a load fills,
// and whether a shown ad is clicked before it is dismissed.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

public class PAGSdk {
    public static boolean fill = true;
    public static boolean click = false;
    private static Context context;

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        PAGSdk.context = context.getApplicationContext();
        // Always reports success and never calls fail, unlike Pangle's init, which can fail.
        callback.success();
    }

    public static boolean isInitSuccess() {
        return context != null;
    }

    /** The context given to init, or null before it. */
    public static Context getContext() {
        return context;
    }

    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }
}
