/*
 * Queues a not-visible state for the listed sessions. Unlike VisibleStateTask it keeps no holder
 * and has no duplicate check, so each run publishes, even a state equal to the one before.
 */
package tasks;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

import viewability.TrackingSession;

/**
 * Sends a not-visible session its state, with the reason, on every pass.
 */
public final class NotVisibleStateTask extends QueuedTask {
    public final Set<String> sessionIds;
    public final JSONObject state;
    public final long time;

    public NotVisibleStateTask(TrackingSession holder, Set<String> sessionIds, JSONObject state, long time) {
        // Each not-visible state is its own document, so the last visible state is left alone.
        this.sessionIds = new HashSet<>(sessionIds);
        this.state = state;
        this.time = time;
    }

    @Override
    protected void execute() {
        publish(sessionIds, state, time);
    }
}
