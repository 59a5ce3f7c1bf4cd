/*
 * Records objects whose code has failed, so callers can test them before running it again. Keys
 * are weak, so a collected object drops out; lookups use equals; the set is synchronized. All the
 * check and report methods share this one set.
 */
package safety

import android.util.Log
import java.util.Collections
import java.util.WeakHashMap

/**
 * Keeps the objects (classes or instances) whose code has thrown: their callers check them and
 * skip the work from then on. One guard for `guard.`, `crashguard.` and `safety.` callers.
 */
object CrashGuard {
    private val crashing: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    @JvmStatic
    fun isCrashing(o: Any): Boolean = o in crashing

    @JvmStatic
    fun handleThrowable(o: Any, e: Throwable) {
        crashing.add(o)
        Log.w("CrashGuard", "$o disabled after a failure", e)
    }

    @JvmStatic
    fun isBlocked(o: Any): Boolean = isCrashing(o)

    @JvmStatic
    fun isDisabled(o: Any): Boolean = isCrashing(o)

    @JvmStatic
    fun report(o: Any, e: Throwable) = handleThrowable(o, e)
}
