/*
 * Holds the TaskQueue that every tracker task is added to, plus a slot for the session JSON
 * object.
 */
package viewability;

import org.json.JSONObject;

import tasks.QueuedTask;
import tasks.TaskQueue;

public final class TrackingSession implements QueuedTask.StateHolder {
    public JSONObject sessionJson;
    public final TaskQueue taskQueue;

    public TrackingSession(final TaskQueue taskQueue) {
        this.taskQueue = taskQueue;
    }
}
