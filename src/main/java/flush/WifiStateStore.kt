/*
 * Broadcasts connection states to the collectors present at the time, without suspending the
 * caller of push.
 */
package flush

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import wifi.scan.ConnectionState

/**
 * A stream of Wi-Fi connection states: each pushed state reaches the collectors active at that
 * moment; a collector that starts later sees only the states pushed after it started.
 */
class WifiStateStore(
    private val states: MutableSharedFlow<ConnectionState> =
        MutableSharedFlow(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)
) : Flow<ConnectionState> by states {
    fun push(state: ConnectionState) {
        // With a slow collector, at most 16 states wait for it, and the oldest are dropped first;
        // with no collector the state is lost.
        states.tryEmit(state)
    }
}
