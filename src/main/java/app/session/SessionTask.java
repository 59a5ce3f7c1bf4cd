/*
 * Records one activity timestamp against the shared session state in SessionHolder. It opens a
 * first session, replaces the session when the gap since the last timestamp exceeds the timeout,
 * or counts the event. In every case it then stores the new timestamp on whatever state is
 * current.
 */
package app.session;

import android.content.Context;

import util.CoroutineUtils;

import app.session2.AppConfig;
import app.session2.ConfigProvider;

public final class SessionTask implements Runnable {

    public final long timestamp;

    public final String activityName;

    public final Context context;

    @Override
    public final void run() {

        long timestamp = this.timestamp;

        String activityName = this.activityName;

        Context context = this.context;

        SessionState state = SessionHolder.state;

        // When a state exists but its lastTimestamp is null, neither branch below runs, and only
        // the timestamp update at the end applies.
        Long lastTimestamp = state == null ? null : state.lastTimestamp;

        if (SessionHolder.state == null) {

            SessionHolder.state = new SessionState(timestamp, null);

            SessionReporter.reportStart(activityName, SessionHolder.sessionId, context);

        } else if (lastTimestamp != null) {

            // The interval is compared with the timeout in seconds times 1000, so timestamps are
            // treated as milliseconds. With last 10_000 and now 75_000, the gap of 65_000 exceeds
            // the default 60_000 and starts a new session. A gap of 5_000 only increments count,
            // and 800 changes nothing but lastTimestamp.
            long interval = timestamp - lastTimestamp;

            AppConfig config = ConfigProvider.forContext(CoroutineUtils.getContext());

            // A gap longer than the session timeout (60 s unless configured) starts a new session.
            if (interval > (config == null ? 60 : config.sessionTimeoutSeconds) * 1000) {

                // The end is reported with the old state before that state is replaced, and both
                // reports read the same SessionHolder.sessionId.
                SessionReporter.reportEnd(activityName, SessionHolder.state, SessionHolder.sessionId);

                SessionReporter.reportStart(activityName, SessionHolder.sessionId, context);

                SessionHolder.state = new SessionState(timestamp, null);

            } else if (interval > 1_000L) {

                SessionState current = SessionHolder.state;

                if (current != null) {

                   current.count++;
                }
            }
        }

        // This runs after every branch, so the next task measures its gap from this timestamp.
        SessionState current = SessionHolder.state;

        if (current != null) {

            current.lastTimestamp = timestamp;
        }

        current = SessionHolder.state;

        if (current != null) {

            current.close();
        }
    }

    public SessionTask(long timestamp, Context context, String activityName) {
        super();
        this.timestamp = timestamp;
        this.activityName = activityName;
        this.context = context;
    }
}
