/*
 * Logs viewability errors at error level under one fixed tag.
 */
package logging;

import android.util.Log;

/**
 * The viewability code's log.
 */
public final class SdkLog {
    public static void error(String message) {
        Log.e("Viewability", message);
    }
}
