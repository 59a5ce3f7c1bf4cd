/*
 * Static helpers that build, start, run and cancel kotlinx coroutines outside the usual Kotlin
 * call syntax. The launch and async builders take a Kotlin-style default mask and merge the given
 * context into the scope. They pick a lazy or an eager coroutine by start mode and then start it
 * with the block. runBlocking parks the calling thread while draining that thread's event loop,
 * then returns the unboxed result or rethrows the failure. withContext picks one of three paths
 * depending on whether the context or its interceptor changes. createScope guarantees a Job, which
 * cancel requires.
 */
package app.coroutine.cancel;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.locks.LockSupport;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DispatchedCoroutine;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.ThreadLocalEventLoop;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.CoroutineExceptionHandlerImpl_commonKt;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.DispatchedContinuationKt;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;
import kotlinx.coroutines.intrinsics.UndispatchedKt;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.ExceptionsKt;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.ResultKt;

public final class CoroutineBuilders {
    /**
     * Bit 1 of mask swaps the given dispatcher for EmptyCoroutineContext.INSTANCE, and bit 2 sets
     * the start mode to 1. With neither bit set, the mode stays 0.
     */
    public static StandaloneCoroutine launchCoroutine$default(CoroutineScope coroutineScope, CoroutineDispatcher coroutineDispatcher, Function2 function2, int mask) {
        CoroutineContext context = coroutineDispatcher;
        if ((mask & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        boolean lazy = false;
        int startMode = 0;
        if ((mask & 2) != 0) {
            startMode = 1;
        }

        // Merges the scope's context with the chosen context, and the coroutine runs under the
        // result. With bit 1 set, only the scope's own context contributes.
        CoroutineContext newCoroutineContext = CoroutineContextKt.newCoroutineContext(coroutineScope, context);

        if (startMode == 2) {
            lazy = true;
        }
        StandaloneCoroutine coroutine;
        if (lazy) {
            coroutine = new LazyStandaloneCoroutine(newCoroutineContext, function2);
        } else {
            coroutine = new StandaloneCoroutine(newCoroutineContext, true);
        }
        // The coroutine is passed as the receiver argument of start together with the mode and the
        // block.
        coroutine.start(startMode, coroutine, function2);
        return coroutine;
    }

    /**
     * Only a DispatchedContinuation can hand back an existing CancellableContinuation, and only
     * while that continuation reports itself reusable. Any other continuation gets a new one in
     * mode 1. A DispatchedContinuation without a reusable one gets a new one in mode 2.
     */
    public static final CancellableContinuationImpl getOrCreateCancellable(Continuation continuation) {
        if (!(continuation instanceof DispatchedContinuation)) {
            return new CancellableContinuationImpl(continuation, 1);
        }
        CancellableContinuationImpl cancellableContinuation = ((DispatchedContinuation) continuation).claimReusableCancellableContinuation$kotlinx_coroutines_core();
        CancellableContinuationImpl reusable = null;
        // A claimed continuation whose resetStateReusable returns false cannot be handed back, so
        // the method falls through to building a fresh one below.
        if (cancellableContinuation != null && cancellableContinuation.resetStateReusable()) {
            reusable = cancellableContinuation;
        }
        return reusable == null ? new CancellableContinuationImpl(continuation, 2) : cancellableContinuation;
    }

    /**
     * The mask rules match launchCoroutine$default: bit 1 replaces context with
     * EmptyCoroutineContext, and bit 2 forces start mode 1 over startMode. A mask of 3 therefore
     * ignores both context and startMode.
     */
    public static DeferredCoroutine startAsync$default(CoroutineScope coroutineScope, CoroutineContext context, int startMode, Function2 function2, int mask) {
        DeferredCoroutine deferredCoroutine;
        CoroutineContext coroutineContext = context;
        if ((mask & 1) != 0) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((mask & 2) != 0) {
            startMode = 1;
        }

        CoroutineContext newCoroutineContext = CoroutineContextKt.newCoroutineContext(coroutineScope, coroutineContext);
        // Start mode 2 builds a LazyDeferredCoroutine that is given the block at construction, and
        // every other mode builds an eager DeferredCoroutine. For example, mask 3 as passed from
        // ActionClickListener gives EmptyCoroutineContext and start mode 1, so the eager
        // DeferredCoroutine path is taken.
        if (startMode == 2) {
            deferredCoroutine = new LazyDeferredCoroutine(newCoroutineContext, function2);
        } else {
            deferredCoroutine = new DeferredCoroutine(newCoroutineContext, true);
        }
        deferredCoroutine.start(startMode, deferredCoroutine, function2);
        return deferredCoroutine;
    }

    /**
     * Sends a coroutine failure to the context's CoroutineExceptionHandler when one is present. If
     * there is none, or the handler itself throws, the failure goes to the global
     * uncaught-exception path instead.
     */
    public static final void handleCoroutineException(CoroutineContext coroutineContext, Throwable th) {
        try {
            CoroutineExceptionHandler coroutineExceptionHandler = coroutineContext.get(CoroutineExceptionHandler.Key);
            if (coroutineExceptionHandler != null) {
                coroutineExceptionHandler.handleException(coroutineContext, th);
                return;
            }
        } catch (Throwable handlerError) {
            // A handler that rethrew the same exception passes it on unchanged. A different
            // handler error is wrapped with the original added as suppressed, so neither exception
            // is lost.
            if (th != handlerError) {
                RuntimeException createException = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                ExceptionsKt.addSuppressed(createException, th);
                th = createException;
            }

            CoroutineExceptionHandlerImpl_commonKt.handleUncaughtCoroutineException(coroutineContext, th);
            return;
        }
        CoroutineExceptionHandlerImpl_commonKt.handleUncaughtCoroutineException(coroutineContext, th);
    }

    /**
     * Throws IllegalStateException when the scope's context has no Job. The job is cancelled
     * with a null cause.
     */
    public static void cancel(CoroutineScope coroutineScope) {
        Job job = coroutineScope.getCoroutineContext().get(Job.Key);
        if (job != null) {
            job.cancel(null);
        } else {
            throw new IllegalStateException(Intrinsics.stringPlus(
                    "Scope cannot be cancelled because it does not have a job: ", coroutineScope).toString());
        }
    }

    /**
     * Runs the block and blocks the calling thread until the coroutine completes, returning its
     * result or throwing its failure. An interrupt while waiting cancels the coroutine and throws
     * InterruptedException.
     */
    public static Object runBlocking(Function2 function2) throws InterruptedException {
        try {
            EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
            Thread currentThread = Thread.currentThread();
            ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
            emptyContext.get(key);

            // The thread's event loop serves both as an element of the coroutine's context and as
            // the queue this method drains while waiting.
            EventLoop privateEventLoop = ThreadLocalEventLoop.INSTANCE.getEventLoop$kotlinx_coroutines_core();
            CoroutineContext newCoroutineContext = CoroutineContextKt.newCoroutineContext(emptyContext, privateEventLoop);
            CoroutineDispatcher interceptor = Dispatchers.getDefault();
            // Dispatchers.getDefault() is added only when the merged context carries no
            // ContinuationInterceptor of its own.
            if (newCoroutineContext != interceptor && newCoroutineContext.get(key) == null) {
                newCoroutineContext = newCoroutineContext.plus(interceptor);
            }

            BlockingCoroutine blockingCoroutine = new BlockingCoroutine(newCoroutineContext, currentThread, privateEventLoop);
            blockingCoroutine.start(1, blockingCoroutine, function2);

            EventLoop eventLoop = blockingCoroutine.eventLoop;
            if (eventLoop != null) {
                // Marks the event loop as in use while this thread waits. The decrement in the
                // finally block balances it even when the wait throws.
                eventLoop.incrementUseCount(false);
            }
            try {
                // Park the current thread until the coroutine leaves the incomplete state
                while (true) {
                    if (Thread.interrupted()) {
                        InterruptedException interruptedException = new InterruptedException();
                        blockingCoroutine.cancelCoroutine(interruptedException);
                        throw interruptedException;
                    }
                    // processNextEvent runs queued work and returns how long the thread may park
                    // before the next event is due. Without an event loop the park has no deadline
                    // and waits for an unpark.
                    long nextTime = eventLoop == null ? Long.MAX_VALUE : eventLoop.processNextEvent();

                    // State is checked after processing so that a completion caused by that event
                    // ends the loop before the thread parks again.
                    if (!(blockingCoroutine.getState$kotlinx_coroutines_core() instanceof Incomplete)) {
                        break;
                    }
                    // The coroutine object is the park blocker, so it shows up as the reason the
                    // thread is waiting.
                    LockSupport.parkNanos(blockingCoroutine, nextTime);
                }
            } finally {
                if (eventLoop != null) {
                    eventLoop.decrementUseCount(false);
                }
            }

            Object unboxState = JobSupportKt.unboxState(blockingCoroutine.getState$kotlinx_coroutines_core());
            // A CompletedExceptionally final state carries a failure, and its cause is rethrown
            // instead of being returned as a value.
            CompletedExceptionally completedExceptionally = unboxState instanceof CompletedExceptionally ? (CompletedExceptionally) unboxState : null;
            if (completedExceptionally == null) {
                return unboxState;
            }
            throw completedExceptionally.cause;
        } catch (Throwable thrown) {
            // Checked exceptions, such as InterruptedException or the coroutine's failure cause,
            // leave unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }


    /**
     * Starts the block at once on the caller's thread, inside a ScopeCoroutine that shares the
     * caller's context and completes the caller's continuation. It returns the block's result if
     * the block finishes without suspending, or the suspension marker otherwise.
     */
    public static final Object runUndispatched(Function2 function2, Continuation continuation) {

        ScopeCoroutine continuationWrapper = new ScopeCoroutine(continuation.getContext(), continuation);
        return UndispatchedKt.startUndispatchedOrReturn(continuationWrapper, continuationWrapper, function2);
    }


    /**
     * Every scope built here has a Job, so calling cancel on it never hits the missing-job
     * IllegalStateException.
     */
    public static final CoroutineScope createScope(CoroutineContext coroutineContext) {

        // A context that already has a Job is used as is. Otherwise a new JobImpl is added to it.
        Job job = coroutineContext.get(Job.Key);
        return new ContextScope(job == null ? coroutineContext.plus(new JobImpl(null)) : coroutineContext);
    }

    /**
     * Runs the block under the caller's context combined with coroutineContext and returns its
     * result. An unchanged context runs the block in place. A changed context with the same
     * interceptor also runs in place, with thread-context elements swapped. A different
     * interceptor dispatches the block and suspends the caller.
     */
    public static final Object withContext(CoroutineContext coroutineContext, Function2 function2, Continuation continuation) {
        CoroutineContext oldContext = continuation.getContext();
        CoroutineContext newCoroutineContextWith;
        // ContextCheck is folded over the new context's elements. A false result combines the two
        // contexts with plus, and a true one goes through newCoroutineContext.
        if (!((Boolean) coroutineContext.fold(Boolean.FALSE, ContextCheck.INSTANCE))) {
            newCoroutineContextWith = oldContext.plus(coroutineContext);
        } else {
            newCoroutineContextWith = CoroutineContextKt.newCoroutineContext(oldContext, coroutineContext);
        }

        // Throws when the merged context's Job is no longer active, before the block starts.
        JobKt.ensureActive(newCoroutineContextWith);
        Object startUndispatchedOrReturn;

        // Identity comparison: the block runs as a plain scope only when merging left the very
        // same context object.
        if (newCoroutineContextWith == oldContext) {
            ScopeCoroutine continuationWrapper = new ScopeCoroutine(newCoroutineContextWith, continuation);
            startUndispatchedOrReturn = UndispatchedKt.startUndispatchedOrReturn(continuationWrapper, continuationWrapper, function2);
        } else {
            ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
            if (Intrinsics.areEqual(newCoroutineContextWith.get(key), oldContext.get(key))) {
                // Same interceptor: run in place with the new thread context
                UndispatchedCoroutine scopeCoroutine = new UndispatchedCoroutine(newCoroutineContextWith, continuation);
                // The new context's thread-context elements are installed for the undispatched
                // run. The finally block restores the previous ones even if the block throws.
                Object updateThreadContext = ThreadContextKt.updateThreadContext(newCoroutineContextWith, null);

                try {
                    startUndispatchedOrReturn = UndispatchedKt.startUndispatchedOrReturn(scopeCoroutine, scopeCoroutine, function2);
                } finally {
                    ThreadContextKt.restoreThreadContext(newCoroutineContextWith, updateThreadContext);
                }
            } else {
                DispatchedCoroutine dispatchedCoroutine = new DispatchedCoroutine(newCoroutineContextWith, continuation);

                try {

                    // The block is created against the DispatchedCoroutine, wrapped by the new
                    // context's interceptor and resumed with Unit, which hands it to that
                    // dispatcher instead of running it here.
                    Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(function2, dispatchedCoroutine, dispatchedCoroutine));
                    DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE);

                } catch (Throwable th) {

                    // Completes the coroutine with the failure before rethrowing, so it does not
                    // stay incomplete.
                    dispatchedCoroutine.resumeWith(ResultKt.createFailure(th));
                    throw th;
                }
                // Yields the suspension marker while the dispatched block is still running, or its
                // result once it has already finished.
                startUndispatchedOrReturn = dispatchedCoroutine.getResult$kotlinx_coroutines_core();
            }
        }
        return startUndispatchedOrReturn;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets any Throwable be thrown without a throws clause. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...), and no
        // value is ever returned.
        throw (T) thrown;
    }
}
