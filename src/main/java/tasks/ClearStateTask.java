/*
 * When the queue reaches it, clears the holder's last sent state, so the next VisibleStateTask has
 * nothing to compare against and publishes.
 */
package tasks;

import viewability.TrackingSession;

/**
 * Forgets the last published state, so that the next visible state is sent even if unchanged.
 */
public final class ClearStateTask extends QueuedTask {
    public final TrackingSession holder;

    public ClearStateTask(TrackingSession holder) {
        this.holder = holder;
    }

    @Override
    protected void execute() {
        holder.sessionJson = null;
    }
}
