/*
 * Runs a wrapped Callable for an AsyncResultHolder, stores the value in the holder's result field
 * and counts down the holder's latch, so a thread waiting on it resumes.
 */
package app.session2;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public final class AsyncResultCallable implements Callable {
    public final AsyncResultHolder owner;
    public final Callable callable;
    
    public AsyncResultCallable(final AsyncResultHolder owner, final Callable listener) {
        this.owner = owner;
        this.callable = listener;
    }
    
    public final Object call() throws Exception {
        final AsyncResultHolder owner = this.owner;
        final Callable callable = this.callable;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(callable, "$callable");
        try {
            owner.result = callable.call();
            return null;
        }
        finally {
            // Counting down in finally releases the waiter even when the callable throws; in that
            // case result is not assigned and the exception propagates.
            final CountDownLatch latch = owner.latch;
            if (latch != null) {
                latch.countDown();
            }
        }
    }
}
