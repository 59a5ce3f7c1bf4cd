// Stand-in for Pangle's logger (com.bytedance.sdk.component.utils.Logger).
package com.bytedance.sdk.component.utils;

import android.util.Log;

public final class Logger {
    public static void d(String message) {
        Log.d("Pangle", message);
    }
}
