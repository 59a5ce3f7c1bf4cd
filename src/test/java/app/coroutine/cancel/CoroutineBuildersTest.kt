/*
 * Checks CoroutineBuilders' runBlocking, launch and async, withContext, scope creation, cancel and
 * failure handling against the behaviour each test spells out. Those functions take suspend blocks
 * as plain Function2 values and take continuations directly. The top-level helpers therefore cast
 * Kotlin suspend lambdas to that form and bridge withContext through
 * suspendCoroutineUninterceptedOrReturn.
 */
package app.coroutine.cancel

import android.app.Application
import java.util.concurrent.Executors
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.coroutines.CoroutineContext

/**
 * A suspend lambda with a receiver is also a Function2 of the receiver and a continuation, so this
 * unchecked cast passes it in that form.
 */
@Suppress("UNCHECKED_CAST")
private fun fn(block: suspend CoroutineScope.() -> Any?) = block as Function2<Any?, Any?, Any?>

/**
 * The result comes back as Any? and is cast to the caller's type unchecked.
 */
private fun <T> blocking(block: suspend CoroutineScope.() -> T): T = CoroutineBuilders.runBlocking(fn(block)) as T

/**
 * The current continuation is handed to withContext, which either returns the value directly or
 * signals suspension and resumes the caller later.
 */
private suspend fun withCtx(context: CoroutineContext, block: suspend CoroutineScope.() -> Any?): Any? =
    suspendCoroutineUninterceptedOrReturn { CoroutineBuilders.withContext(context, fn(block), it) }

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoroutineBuildersTest {
    @Test
    fun launchAndAsyncRunTheirBlocksUnderRunBlocking() {
        var launched = false
        val result = blocking {
            // The launched block sets the flag, and the async block gives 42, which runBlocking
            // returns after join and await.
            val job = CoroutineBuilders.`launchCoroutine$default`(this, null, fn { launched = true }, 3)
            val deferred = CoroutineBuilders.`startAsync$default`(this, null, 0, fn { 6 * 7 }, 3)
            job.join()
            deferred.await()
        }
        assertEquals(42, result)
        assertTrue(launched)
    }

    @Test
    fun lazyAsyncWaitsForStart() {
        var ran = false
        blocking {
            // Start value 2 makes the async lazy: after yield its block has not run and it is not
            // active, and await starts it.
            val deferred = CoroutineBuilders.`startAsync$default`(this, null, 2, fn { ran = true; "x" }, 1)
            yield()
            assertFalse(ran)
            assertFalse(deferred.isActive)
            assertEquals("x", deferred.await())
            assertTrue(ran)
        }
    }

    @Test
    fun runBlockingRethrowsTheFailure() {
        // The block's own exception, with its message, comes out of runBlocking.
        val e = assertThrows(IllegalStateException::class.java) { blocking { error("boom") } }
        assertEquals("boom", e.message)
    }

    @Test
    fun withContextOnSameAndOtherDispatcher() {
        val caller = Thread.currentThread()
        blocking {
            // An empty context stays on the caller's thread, and a CoroutineName is visible inside
            // the block.
            assertEquals(1, withCtx(EmptyCoroutineContext) { assertSame(caller, Thread.currentThread()); 1 })
            assertEquals("n", withCtx(CoroutineName("n")) { coroutineContext[CoroutineName]!!.name })
            val pool = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
            // A single-thread pool runs the block on another thread; it is closed afterwards so
            // that thread ends.
            val other = withCtx(pool) { Thread.currentThread() }
            pool.close()
            assertNotSame(caller, other)
        }
    }

    @Test
    fun cancelNeedsAJob() {
        // A scope with no Job in its context cannot be cancelled, while createScope gives a scope
        // whose Job cancel() marks cancelled.
        val e = assertThrows(IllegalStateException::class.java) { CoroutineBuilders.cancel(object : CoroutineScope { override val coroutineContext = EmptyCoroutineContext }) }
        assertTrue(e.message!!.startsWith("Scope cannot be cancelled because it does not have a job: "))
        val scope = CoroutineBuilders.createScope(EmptyCoroutineContext)
        CoroutineBuilders.cancel(scope)
        assertTrue(scope.coroutineContext[Job]!!.isCancelled)
    }

    @Test
    fun failuresGoToTheContextHandlerElseUncaughtWrapped() {
        val seen = ArrayList<Throwable>()
        val boom = RuntimeException("boom")
        val scope = CoroutineBuilders.createScope(CoroutineExceptionHandler { _, e -> seen.add(e) })
        // Unconfined runs the block at once, so the context's handler has seen the failure before
        // the next line.
        CoroutineBuilders.`launchCoroutine$default`(scope, Dispatchers.Unconfined, fn { throw boom }, 2)
        assertEquals(listOf<Throwable>(boom), seen)

        val uncaught = ArrayList<Throwable>()
        val thread = Thread.currentThread()
        val old = thread.uncaughtExceptionHandler
        // The thread's uncaught handler is swapped to capture the report and is restored in
        // finally.
        thread.setUncaughtExceptionHandler { _, e -> uncaught.add(e) }
        try {
            val handlerError = IllegalStateException("handler")
            // When the handler itself throws, the uncaught handler gets an error caused by the
            // handler's exception, with the original failure attached as suppressed.
            CoroutineBuilders.handleCoroutineException(CoroutineExceptionHandler { _, _ -> throw handlerError }, boom)
            assertSame(handlerError, uncaught.single().cause)
            assertTrue(boom in uncaught.single().suppressed)
        } finally {
            thread.uncaughtExceptionHandler = old
        }
    }
}
