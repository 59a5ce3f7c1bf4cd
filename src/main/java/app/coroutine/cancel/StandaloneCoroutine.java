/*
 * Launch-style Job coroutine with a lazy subclass that holds its block until onStart. startMode is
 * the shared mapping from the builders' int modes to CoroutineStart, used here and by
 * BlockingCoroutine and DeferredCoroutine.
 */
package app.coroutine.cancel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.intrinsics.CancellableKt;

/**
 * The coroutine behind launchCoroutine$default (kotlinx keeps its own private): a failure goes to
 * the context's exception handler.
 */
public class StandaloneCoroutine extends AbstractCoroutine<Unit> {
    public StandaloneCoroutine(CoroutineContext parentContext, boolean active) {
        // true ties it to the parent's job; active false comes only from the lazy subclass.
        super(parentContext, true, active);
    }

    @Override
    protected boolean handleJobException(Throwable exception) {
        CoroutineBuilders.handleCoroutineException(getContext(), exception);
        // Returning true tells the job the exception was handled here.
        return true;
    }

    /** The builders' int start modes: 1 DEFAULT, 2 LAZY, 3 ATOMIC, 4 UNDISPATCHED; 0 is DEFAULT. */
    static CoroutineStart startMode(int mode) {
        // Modes 0 and 1 both become index 0, and mode 3 gives index 2, ATOMIC; a mode above 4 runs
        // past the four values and throws.
        return CoroutineStart.values()[Math.max(mode - 1, 0)];
    }

    public void start(int mode, Object receiver, Function2 block) {
        start(startMode(mode), receiver, block);
    }
}

/** Start mode 2: the block is held until the coroutine is started or joined. */
final class LazyStandaloneCoroutine extends StandaloneCoroutine {
    private final Continuation<Unit> continuation;

    LazyStandaloneCoroutine(CoroutineContext parentContext, Function2 block) {
        super(parentContext, false);
        // Creates the continuation without running it; this serves as both receiver and
        // completion.
        continuation = IntrinsicsKt.createCoroutineUnintercepted(block, this, this);
    }

    @Override
    protected void onStart() {
        // Runs once, when the job first leaves the new state through start or join; the block is
        // then dispatched cancellably.
        CancellableKt.startCoroutineCancellable(continuation, this);
    }
}
