/*
 * Mutable record of one session that saves itself to the app.session preferences on close.
 */
package app.session;

import android.content.Context;

import util.CoroutineUtils;

/**
 * One session: its start, its last event (milliseconds) and how many gaps of over a second it had.
 */
public final class SessionState {
    public final long startTime;
    /**
     * Null until an event is recorded; close and SessionReporter then use startTime instead.
     */
    public Long lastTimestamp;
    public int count;

    public SessionState(long startTime, Long lastTimestamp) {
        this.startTime = startTime;
        this.lastTimestamp = lastTimestamp;
    }

    /** Writes the state to the app's preferences, so the last session outlives the process. */
    public void close() {
        // A null last timestamp is saved as startTime, so a session with no events stores length
        // 0; apply writes asynchronously.
        CoroutineUtils.getContext().getSharedPreferences("app.session", Context.MODE_PRIVATE).edit()
                .putLong("start", startTime)
                .putLong("last", lastTimestamp == null ? startTime : lastTimestamp)
                .putInt("count", count)
                .apply();
    }
}
