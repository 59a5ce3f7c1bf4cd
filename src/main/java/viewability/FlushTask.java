/*
 * Adds a ClearStateTask for the tracker's TrackingSession to the session's TaskQueue. It starts
 * the queue only when no task is current, the same enqueue pattern the tracker uses for its own
 * tasks.
 */
package viewability;

import tasks.ClearStateTask;
import tasks.QueuedTask;
import tasks.TaskQueue;

public final class FlushTask implements Runnable {
    public final ViewabilityTracker tracker;

    public FlushTask(ViewabilityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        TrackingSession trackingSession = tracker.trackingSession;
        final TaskQueue queue = trackingSession.taskQueue;
        final QueuedTask task = new ClearStateTask(trackingSession);
        task.queue = queue;
        queue.pending.add(task);
        if (queue.current == null) {
            queue.runNext();
        }
    }
}
