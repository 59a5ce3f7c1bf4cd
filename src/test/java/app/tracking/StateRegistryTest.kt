/*
 * Tests `StateRegistry`, which takes an `EventQueue` of `EventHandler` lists keyed by `EventKey`
 * and appends each key's handlers to that key's state, created on first use. `countItems` sums the
 * items over all states. Queues and states that `CrashGuard` has handled a throwable for are left
 * out, whether on dispatch or when counting.
 */
package app.tracking

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import safety.CrashGuard

@RunWith(RobolectricTestRunner::class)
class StateRegistryTest {
    private val a = EventKey("a")
    private val b = EventKey("b")

    /**
     * Builds a `HashMap` from each key to a mutable list of handlers named as given.
     */
    private fun queue(vararg entries: Pair<EventKey, List<String>>) =
        EventQueue(HashMap(entries.associate { (k, names) -> k to names.map { EventHandler(it) }.toMutableList() }))

    @Test
    fun eventsAreDispatchedPerKeyAndCounted() {
        val registry = StateRegistry()
        registry.dispatchEvents(queue(a to listOf("open", "click"), b to listOf("close")))
        // A second dispatch for key a appends to its existing state, giving open, click, open and
        // 4 items in all.
        registry.dispatchEvents(queue(a to listOf("open")))
        assertEquals(setOf(a, b), registry.getKeys())
        assertEquals(listOf("open", "click", "open"), registry.getOrCreateState(a)!!.items.map { it.name })
        assertEquals(4, registry.countItems())
        // States for different keys share one `deviceId`.
        assertEquals(registry.getOrCreateState(b)!!.deviceId, registry.getOrCreateState(a)!!.deviceId)
    }

    @Test
    fun disabledQueuesAndStatesAreSkipped() {
        val registry = StateRegistry()
        val broken = queue(a to listOf("x"))
        CrashGuard.handleThrowable(broken, IllegalStateException())
        // The whole disabled queue is ignored, so nothing is counted.
        registry.dispatchEvents(broken)
        assertEquals(0, registry.countItems())

        registry.dispatchEvents(queue(a to listOf("x"), b to listOf("y", "z")))
        // Disabling b's state removes its 2 items from the count, leaving a's 1.
        CrashGuard.handleThrowable(registry.getOrCreateState(b)!!, IllegalStateException())
        assertEquals(1, registry.countItems())
    }
}
