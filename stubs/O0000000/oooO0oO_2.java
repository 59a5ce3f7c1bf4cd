// Stand-in for the OM SDK's argument and state checks (obfuscated name), and its error log.
package O0000000;

import android.text.TextUtils;
import android.util.Log;

import adsession.SessionReporter;

public final class oooO0oO_2 {
    public static void oooOOoo(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void oOoOOOO(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
    }

    /** The session must have started. */
    public static void o0oooO(SessionReporter session) {
        if (!session.started) {
            throw new IllegalStateException("AdSession is not started");
        }
    }

    /** The session must not be finished. */
    public static void oooO0oO(SessionReporter session) {
        if (session.finished) {
            throw new IllegalStateException("AdSession is finished");
        }
    }

    /** Loaded and impression events are always owned by native code here: nothing to check. */
    public static void oO000O0(SessionReporter session) {
    }

    public static void o0O00o0O(String message) {
        Log.e("OMSDK", message);
    }
}
