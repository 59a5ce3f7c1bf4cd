/*
 * Process-wide session data: the current SessionState, one random id for the process, and a
 * factory for VPN state streams.
 */
package app.session

import app.vpn.VpnState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import java.util.UUID

object SessionHolder {
    /** The current session of this process (SessionTask) and the id its sessions are reported under. */
    @JvmField @Volatile var state: SessionState? = null
    /**
     * Made once when the object is first used, so every session in the process reports the same
     * id.
     */
    @JvmField val sessionId: String = UUID.randomUUID().toString()

    /** The VPN state stream: it keeps the latest state and emits every update, repeats included. */
    fun createStatusRepository() = StatusRepository()

    /**
     * Each call gives a new stream. With a replay of 1 and 64 extra slots, update's tryEmit only
     * fails, dropping the value, when a collector lags 65 values behind.
     */
    class StatusRepository(
        private val flow: MutableSharedFlow<VpnState> = MutableSharedFlow(replay = 1, extraBufferCapacity = 64)
    ) : SharedFlow<VpnState> by flow {
        fun update(value: VpnState) {
            flow.tryEmit(value)
        }
    }
}
