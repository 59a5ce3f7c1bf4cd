/*
 * Async-style Deferred coroutines. The eager class starts its block at once, while the lazy
 * subclass makes its continuation up front and dispatches it only from onStart. Results are read
 * through AbstractCoroutine's internal members, and int start modes map to CoroutineStart through
 * StandaloneCoroutine.
 */
package app.coroutine.cancel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.intrinsics.CancellableKt;
import kotlinx.coroutines.selects.SelectClause1;

/** The coroutine behind startAsync$default (kotlinx keeps its own private): a Deferred result. */
public class DeferredCoroutine<T> extends AbstractCoroutine<T> implements Deferred<T> {
    public DeferredCoroutine(CoroutineContext parentContext, boolean active) {
        // true makes it a child of the parent's job; active is false only for the lazy subclass,
        // whose job then waits in the new state.
        super(parentContext, true, active);
    }

    @Override
    public T getCompleted() {
        // The unchecked cast holds because the completed state stores the value the block
        // returned.
        return (T) getCompletedInternal$kotlinx_coroutines_core();
    }

    @Override
    public Object await(Continuation<? super T> continuation) {
        // awaitInternal returns either the value or the suspension marker, and either goes back
        // unchanged to the caller.
        return awaitInternal((Continuation) continuation);
    }

    @Override
    public SelectClause1<T> getOnAwait() {
        return (SelectClause1<T>) getOnAwaitInternal();
    }

    public void start(int mode, Object receiver, Function2 block) {
        start(StandaloneCoroutine.startMode(mode), receiver, block);
    }
}

/** Start mode 2: the block is held until the coroutine is started or awaited. */
final class LazyDeferredCoroutine<T> extends DeferredCoroutine<T> {
    private final Continuation<Unit> continuation;

    LazyDeferredCoroutine(CoroutineContext parentContext, Function2 block) {
        super(parentContext, false);
        // Only creates the continuation, with this as both receiver and completion; nothing runs
        // yet, and the block's result completes this coroutine.
        continuation = IntrinsicsKt.createCoroutineUnintercepted(block, this, this);
    }

    @Override
    protected void onStart() {
        // onStart runs once, when start, await or join first moves the job out of the new state;
        // only then is the block dispatched, cancellably.
        CancellableKt.startCoroutineCancellable(continuation, this);
    }
}
