/*
 * Publishes a pass's view state to the visible sessions and records it in the holder, so that a
 * repeat of the same state is skipped.
 */
package tasks;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

import viewability.TrackingSession;

/**
 * Sends the view tree of one pass to the visible sessions, unless it equals the last one sent.
 */
public final class VisibleStateTask extends QueuedTask {
    public final TrackingSession holder;
    public final Set<String> sessionIds;
    public final JSONObject state;
    public final long time;

    public VisibleStateTask(TrackingSession holder, Set<String> sessionIds, JSONObject state, long time) {
        this.holder = holder;
        // The tracker clears its set after the pass, so the ids are copied.
        this.sessionIds = new HashSet<>(sessionIds);
        this.state = state;
        this.time = time;
    }

    @Override
    protected void execute() {
        // States are compared as text, so equal trees built with keys in a different order count
        // as changed and are sent.
        if (holder.sessionJson != null && holder.sessionJson.toString().equals(state.toString())) {
            return;
        }
        // The state is stored before publishing, so the next task compares against it.
        holder.sessionJson = state;
        publish(sessionIds, state, time);
    }
}
