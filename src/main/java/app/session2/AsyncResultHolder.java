/*
 * Hands a Callable to a new thread inside AsyncResultCallable and a FutureTask, which receives
 * this holder. result and latch are public for that callable, and getValue blocks on the latch.
 */
package app.session2;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

/** Runs a task on its own thread and keeps its value; getValue waits until the task has run. */
public final class AsyncResultHolder {
    public Object result;
    public CountDownLatch latch;

    public AsyncResultHolder(Callable task) {
        // The latch exists before the thread starts, so the task's thread finds it already set.
        latch = new CountDownLatch(1);
        new Thread(new FutureTask<Object>(new AsyncResultCallable(this, task))).start();
    }

    /** The task's value; null when it threw or the wait was interrupted. */
    public Object getValue() {
        try {
            latch.await();
        } catch (InterruptedException ignored) {
            // Interruption ends the wait early: the flag is restored, and result may still be
            // null.
            Thread.currentThread().interrupt();
        }
        return result;
    }
}
