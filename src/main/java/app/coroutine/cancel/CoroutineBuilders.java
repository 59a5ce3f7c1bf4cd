package app.coroutine.cancel;

import reflection.Intrinsics;

import app.ads.ServerProfile;

import java.util.concurrent.locks.LockSupport;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineExceptionHandler;

import coroutinecontext.Continuation;
import coroutinecontext.CoroutineContextHolder;
import coroutinecontext.CoroutineContextKeys;

import coroutineinternal.ContinuationWrapper;
import coroutineinternal.CoroutineScopeImpl;
import coroutineinternal.ThreadContextHelper;
import coroutineinternal.ViewModelHolder;

import coroutineintrinsics.IntrinsicsKt;

import kotlincore.CoroutineState;
import kotlincore.Exceptions;

import coroutinedispatch.CoroutineDispatcher;
import coroutinedispatch.ExceptionHandlerRef;

import kotlinresult.CoroutineUtils;

public final class CoroutineBuilders {
    /**
     * Bit 1 of i swaps the given dispatcher for CoroutineContextHolder.DEFAULT, and bit 2 sets the
     * start mode to 1. With neither bit set, the mode stays 0.
     */
    public static StandaloneCoroutine launchCoroutine$default(CoroutineScope coroutineScope, CoroutineDispatcher coroutineDispatcher, Function2 function2, int i) {
        CoroutineContext coroutineContext2 = coroutineDispatcher;
        if ((i & 1) != 0) {
            coroutineContext2 = CoroutineContextHolder.DEFAULT;
        }
        boolean z = false;
        int i2 = 0;
        if ((i & 2) != 0) {
            i2 = 1;
        }

        CoroutineContext newCoroutineContext = CoroutineContexts.newCoroutineContext(coroutineScope, coroutineContext2);

        // Start mode 2 picks the lazy variant, which holds function2 until it is started. Any
        // other mode builds an eager StandaloneCoroutine.
        if (i2 == 2) {
            z = true;
        }
        StandaloneCoroutine coroutine;
        if (z) {
            coroutine = new LazyStandaloneCoroutine(newCoroutineContext, function2);
        } else {
            coroutine = new StandaloneCoroutine(newCoroutineContext, true);
        }
        coroutine.start(i2, coroutine, function2);
        return coroutine;
    }

    /**
     * Only a ViewModelHolder can hand back an existing CancellableContinuation, and only while
     * that continuation reports itself reusable. Any other continuation gets a new one in mode 1.
     * A holder without a reusable one gets a new one in mode 2.
     */
    public static final CancellableContinuation getOrCreateCancellable(Continuation continuation) {
        if (!(continuation instanceof ViewModelHolder)) {
            return new CancellableContinuation(1, continuation);
        }
        CancellableContinuation cancellableContinuation = ((ViewModelHolder) continuation).getCancellable();
        CancellableContinuation cancellableContinuation2 = null;
        if (cancellableContinuation != null && cancellableContinuation.isReusable$kotlinx_coroutines_core()) {
            cancellableContinuation2 = cancellableContinuation;
        }
        return cancellableContinuation2 == null ? new CancellableContinuation(2, continuation) : cancellableContinuation;
    }

    /**
     * The mask rules match launchCoroutine$default: bit 1 replaces crashGuard with DEFAULT, and
     * bit 2 forces start mode 1 over i. A mask of 3 therefore ignores both crashGuard and i.
     */
    public static DeferredCoroutine startAsync$default(CoroutineScope coroutineScope, CrashGuard crashGuard, int i, Function2 function2, int i2) {
        DeferredCoroutine lazyDeferredCoroutine;
        CoroutineContext coroutineContext = crashGuard;
        if ((i2 & 1) != 0) {
            coroutineContext = CoroutineContextHolder.DEFAULT;
        }
        if ((i2 & 2) != 0) {
            i = 1;
        }

        CoroutineContext newCoroutineContext = CoroutineContexts.newCoroutineContext(coroutineScope, coroutineContext);
        if (i == 2) {
            lazyDeferredCoroutine = new LazyDeferredCoroutine(newCoroutineContext, function2);
        } else {
            lazyDeferredCoroutine = new DeferredCoroutine(newCoroutineContext, true);
        }
        DeferredCoroutine deferredCoroutine = lazyDeferredCoroutine;
        deferredCoroutine.start(i, deferredCoroutine, function2);
        return deferredCoroutine;
    }

    /**
     * A handler found in the context takes the exception, and nothing else runs. With no handler,
     * or when the handler itself throws, the exception goes to CoroutineExceptions.handleUncaught.
     */
    public static final void handleCoroutineException(CoroutineContext coroutineContext, Throwable th) {
        try {
            CoroutineExceptionHandler coroutineExceptionHandler = coroutineContext.get(CoroutineExceptionHandler.Key);
            if (coroutineExceptionHandler != null) {
                coroutineExceptionHandler.handleException(coroutineContext, th);
                return;
            }
        } catch (Throwable handlerError) {
            // A handler that rethrows the same throwable passes it on unchanged, so it is never
            // wrapped around itself. Otherwise the handler's error becomes the cause and the
            // original is attached as suppressed.
            if (th != handlerError) {
                RuntimeException createException = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                Exceptions.addSuppressed(createException, th);
                th = createException;
            }

            CoroutineExceptions.handleUncaught(coroutineContext, th);
            return;
        }
        CoroutineExceptions.handleUncaught(coroutineContext, th);
    }

    /**
     * Throws IllegalStateException when the scope's context has no LoadJob. The job is cancelled
     * with a null cause.
     */
    public static void cancel(CoroutineScope coroutineScope) {
        LoadJob loadJob = coroutineScope.getCoroutineContext().get(LoadJob.Key.INSTANCE);
        if (loadJob != null) {
            loadJob.cancel(null);
        } else {
            throw new IllegalStateException(Intrinsics.stringPlus(coroutineScope,
                    "Scope cannot be cancelled because it does not have a job: ").toString());
        }
    }

    /**
     * Blocks the calling thread until function2 completes, then returns its result or throws its
     * failure. Checked exceptions, InterruptedException included, escape unwrapped through
     * sneakyThrow.
     */
    public static Object runBlocking(Function2 function2) throws InterruptedException {
        try {
            CoroutineContextHolder emptyContext = CoroutineContextHolder.DEFAULT;
            Thread currentThread = Thread.currentThread();
            CoroutineContextKeys.ContextKey key = CoroutineContextKeys.KEY;
            emptyContext.get(key);

            EventLoop privateEventLoop = ThreadLocalEventLoop.getEventLoop();
            CoroutineContext newCoroutineContext = CoroutineContexts.newCoroutineContextWith(emptyContext, privateEventLoop, true);
            ExceptionHandlerRef interceptor = Dispatchers.Default;
            // Dispatchers.Default is added only when the context has no entry under KEY, so an
            // interceptor that is already present wins.
            if (newCoroutineContext != interceptor && newCoroutineContext.get(key) == null) {
                newCoroutineContext = newCoroutineContext.plus(interceptor);
            }

            VpnServiceConnection vpnServiceConnection = new VpnServiceConnection(newCoroutineContext, currentThread, privateEventLoop);
            vpnServiceConnection.start(1, vpnServiceConnection, function2);

            // The use count is raised before waiting and lowered in the finally block. It stays
            // balanced even when an interrupt throws out of the loop.
            EventLoop eventLoop = vpnServiceConnection.eventLoop;
            if (eventLoop != null) {
                int flags = EventLoop.DEFAULT_FLAGS;
                eventLoop.incrementUseCount(false);
            }
            try {
                // Park the current thread until the coroutine leaves the incomplete state
                while (true) {
                    // An interrupt cancels the coroutine with the same exception that is then
                    // thrown to the caller.
                    if (Thread.interrupted()) {
                        InterruptedException interruptedException = new InterruptedException();
                        vpnServiceConnection.cancelWith(interruptedException);
                        throw interruptedException;
                    }
                    EventLoop eventLoop2 = vpnServiceConnection.eventLoop;
                    // With no event loop there is nothing scheduled, so the park is bounded only
                    // by Long.MAX_VALUE nanoseconds and ends on an unpark.
                    long nextTime = eventLoop2 == null ? Long.MAX_VALUE : eventLoop2.nextTime();

                    // The state is checked after nextTime is read and before parking. An early or
                    // spurious wakeup just goes round the loop again.
                    if (!(vpnServiceConnection.getState() instanceof Incomplete)) {
                        break;
                    }
                    LockSupport.parkNanos(vpnServiceConnection, nextTime);
                }
            } finally {
                EventLoop eventLoop3 = vpnServiceConnection.eventLoop;
                if (eventLoop3 != null) {
                    int flags = EventLoop.DEFAULT_FLAGS;
                    eventLoop3.decrementUseCount(false);
                }
            }

            Object unboxState = RemoteConfig.unboxState(vpnServiceConnection.getState());
            // A LogHub final state carries a failure, and its cause is rethrown instead of being
            // returned as a value.
            LogHub logHub = unboxState instanceof LogHub ? (LogHub) unboxState : null;
            if (logHub == null) {
                return unboxState;
            }
            throw logHub.cause;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    public static final Object runUndispatched(Function2 function2, Continuation continuation) {

        // The wrapper keeps the caller's own context, so function2 runs with no context change.
        ContinuationWrapper continuationWrapper = new ContinuationWrapper(continuation, continuation.getContext());
        return ServerProfile.startUndispatchedOrReturn(continuationWrapper, continuationWrapper, function2);
    }


    public static final CoroutineScopeImpl createScope(CoroutineContext coroutineContext) {

        // A context that already has a LoadJob is used as is. Otherwise
        // RemoteConfig.defaultContext() is added to it.
        LoadJob loadJob = coroutineContext.get(LoadJob.Key.INSTANCE);
        return new CoroutineScopeImpl(loadJob == null ? coroutineContext.plus(RemoteConfig.defaultContext()) : coroutineContext);
    }

    public static final Object withContext(CoroutineContext coroutineContext, Function2 function2, Continuation continuation) {
        CoroutineContext oldContext = continuation.getContext();
        CoroutineContext newCoroutineContextWith;
        // The fold over ContextCheck decides the merge. False means a plain plus onto the old
        // context, and true goes through newCoroutineContextWith.
        if (!((Boolean) coroutineContext.fold(Boolean.FALSE, ContextCheck.INSTANCE))) {
            newCoroutineContextWith = oldContext.plus(coroutineContext);
        } else {
            newCoroutineContextWith = CoroutineContexts.newCoroutineContextWith(oldContext, coroutineContext, false);
        }

        RemoteConfig.checkCoroutineContext(newCoroutineContextWith);
        Object startUndispatchedOrReturn;

        // An identical context needs no scope change, so function2 starts in place on the caller's
        // continuation.
        if (newCoroutineContextWith == oldContext) {
            ContinuationWrapper continuationWrapper = new ContinuationWrapper(continuation, newCoroutineContextWith);
            startUndispatchedOrReturn = ServerProfile.startUndispatchedOrReturn(continuationWrapper, continuationWrapper, function2);
        } else {
            CoroutineContextKeys.ContextKey key = CoroutineContextKeys.KEY;
            if (Intrinsics.areEqual(newCoroutineContextWith.get(key), oldContext.get(key))) {
                // Same interceptor: run in place with the new thread context
                ScopeCoroutine scopeCoroutine = new ScopeCoroutine(continuation, newCoroutineContextWith);
                Object updateThreadContext = ThreadContextHelper.updateThreadContext(newCoroutineContextWith, null);

                try {
                    startUndispatchedOrReturn = ServerProfile.startUndispatchedOrReturn(scopeCoroutine, scopeCoroutine, function2);
                } finally {
                    // The thread context is restored in finally, so a throw from function2 cannot
                    // leave the new context installed on this thread.
                    ThreadContextHelper.restoreThreadContext(newCoroutineContextWith, updateThreadContext);
                }
            } else {
                // A different interceptor means function2 is dispatched, and getResult() supplies
                // the return value.
                DispatchedCoroutine dispatchedCoroutine = new DispatchedCoroutine(continuation, newCoroutineContextWith);

                try {

                    Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(dispatchedCoroutine, dispatchedCoroutine, function2));
                    int i = CoroutineState.FLAG;
                    ObjectIdentity.resume(Unit.INSTANCE, intercepted, null);

                } catch (Throwable th) {

                    int i2 = CoroutineState.FLAG;
                    // When creating or resuming throws, dispatchedCoroutine is completed with the
                    // same error before it is rethrown.
                    dispatchedCoroutine.resumeWith(CoroutineUtils.toFailure(th));
                    throw th;
                }
                startUndispatchedOrReturn = dispatchedCoroutine.getResult();
            }
        }
        return startUndispatchedOrReturn;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
