/*
 * Logs session start and end lines under the Session tag; the end line carries the length and gap
 * count taken from a SessionState.
 */
package app.session;

import android.content.Context;
import android.util.Log;

/** Reports sessions starting and ending to the app's log. */
public final class SessionReporter {
    public static final String TAG = "Session";

    private SessionReporter() {
    }

    public static void reportStart(String activityName, String sessionId, Context context) {
        Log.i(TAG, "start " + activityName + " " + sessionId);
    }

    /** The length is the time from the session's start to its last event. */
    public static void reportEnd(String activityName, SessionState state, String sessionId) {
        // With no event yet the length is 0; start 1000 and last 4500 log length=3500.
        long last = state.lastTimestamp == null ? state.startTime : state.lastTimestamp;
        Log.i(TAG, "end " + activityName + " " + sessionId + " length=" + (last - state.startTime) + " count=" + state.count);
    }
}
