/*
 * Keeps a per-event-key state map, building each state lazily from the app context's config and a
 * device id. dispatchEvents hands every handler queued under a key to that key's state, and
 * countItems sums item counts across states. Every public step locks this registry.
 */
package app.tracking

import android.content.Context
import app.session2.ConfigProvider
import safety.CrashGuard
import util.CoroutineUtils

class StateRegistry {
    val store: MutableMap<EventKey, KeyState> = HashMap<EventKey, KeyState>()

    @Synchronized
    internal fun dispatchEvents(queue: EventQueue) {
        // Stays null when the queue is disabled or reading its entries failed
        val entries: Set<Map.Entry<EventKey, MutableList<EventHandler>>>? =
            if (CrashGuard.isDisabled(queue)) null else runCatching { queue.events.entries }.getOrElse { err ->
                CrashGuard.report(queue, err)
                null
            }
        // A disabled or unreadable queue ends dispatch before any state is made.
        for ((eventKey, handlers) in entries ?: return) {
            // Keys are skipped when no config exists for the context.
            val state = getOrCreateState(eventKey) ?: continue
            for (handler in handlers) state.dispatch(handler)
        }
    }

    @Synchronized
    internal fun getKeys(): Set<EventKey> = store.keys

    @Synchronized
    internal fun getOrCreateState(key: EventKey): KeyState? {
        val resolved = store[key]
            ?: run {
                val context: Context = CoroutineUtils.appContext()
                ConfigProvider.forContext(context)
                    ?.let { KeyState(it, DeviceId.create(context)) }
            }
            ?: return null

        // Caching the new state lets later lookups reuse it.
        store[key] = resolved
        return resolved
    }

    @Synchronized
    fun countItems(): Int =
        store.values.sumOf { state ->
            synchronized(state) {
                if (CrashGuard.isDisabled(state)) 0 else runCatching { state.items.size }
                    .getOrElse { err ->
                        CrashGuard.report(state, err)
                        // A failing state counts as zero, so the sum still completes.
                        0
                    }
            }
        }
}
