/*
 * Ties a coroutine to the thread that waits for it and the event loop that thread runs; start
 * turns the builders' int modes into CoroutineStart through StandaloneCoroutine.
 */
package app.coroutine.cancel;

import java.util.concurrent.locks.LockSupport;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.EventLoop;

/**
 * kotlinx's private BlockingCoroutine: completion unparks the blocked thread.
 */
final class BlockingCoroutine<T> extends AbstractCoroutine<T> {
    private final Thread blockedThread;
    public final EventLoop eventLoop;

    BlockingCoroutine(CoroutineContext parentContext, Thread blockedThread, EventLoop eventLoop) {
        // true, true: the coroutine becomes a child of the parent context's job and starts active.
        super(parentContext, true, true);
        this.blockedThread = blockedThread;
        this.eventLoop = eventLoop;
    }

    @Override
    protected boolean isScopedCoroutine() {
        // Marks it for the job machinery as a scoped coroutine, whose failure goes back to its
        // caller rather than to an exception handler.
        return true;
    }

    @Override
    protected void afterCompletion(Object state) {
        // If the coroutine completes on the blocked thread itself, that thread is not parked, so
        // no unpark is needed; from any other thread this wakes the waiter.
        if (Thread.currentThread() != blockedThread) {
            LockSupport.unpark(blockedThread);
        }
    }

    public void start(int mode, Object receiver, Function2 block) {
        start(StandaloneCoroutine.startMode(mode), receiver, block);
    }
}
