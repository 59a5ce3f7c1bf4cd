/*
 * Base of tasks chained through a TaskQueue. run calls execute, then marks the queue idle and
 * posts its next pending task, so tasks never overlap. publish delivers a state only to running
 * sessions whose id is in the given set.
 */
package tasks;

import java.util.Set;

import org.json.JSONObject;

import adsession.SessionReporter;
import sessions.SessionRegistry;

/**
 * A task of a TaskQueue. It runs on the main looper, then starts the queue's next task.
 */
public abstract class QueuedTask implements Runnable {
    /** Holds the last view state published, so that an unchanged state is not sent again. */
    public interface StateHolder {
    }

    /**
     * Must be set before run, which dereferences it.
     */
    public TaskQueue queue;

    protected abstract void execute();

    @Override
    public final void run() {
        execute();
        queue.current = null;
        queue.runNext();
    }

    /** Sends a view state to each running session whose id is listed. */
    static void publish(Set<String> sessionIds, JSONObject state, long time) {
        for (SessionReporter session : SessionRegistry.instance.o0O00o0O) {
            if (sessionIds.contains(session.sessionId)) {
                o0OOOOo.oO0o0o0_2.oooOOoo(session.o0oooO.oOOoo0(), "setNativeViewState", state, time);
            }
        }
    }
}
