/*
 * Runs one task at a time on the main looper. runNext posts the oldest pending task, and each task
 * calls runNext when it finishes. An empty queue leaves current null until someone calls runNext
 * again.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;

/**
 * Runs queued tasks one at a time, in order, on the main looper.
 */
public final class TaskQueue {
    public final ArrayDeque<QueuedTask> pending = new ArrayDeque<>();
    public QueuedTask current;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void runNext() {
        current = pending.poll();
        if (current != null) {
            handler.post(current);
        }
    }
}
