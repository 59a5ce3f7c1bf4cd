package app.session2

import android.content.Intent
import safety.CrashGuard
import java.util.UUID

class SessionInfo(@JvmField var code: Int){
     @JvmField val uuid: UUID = UUID.randomUUID()
     @JvmField var launchIntent: Intent? = null
    /**
     * Returns 0 when blocked or on failure, so a real code of 0 looks the same as a failure.
     */
    fun getCode(): Int = if (CrashGuard.isBlocked(this)) 0 else try { code } catch (err: Throwable) { CrashGuard.report(this, err); 0 }
    fun launch(){
        if (CrashGuard.isBlocked(this)) return
        try {
            // The result of trySetInstance is discarded, and any existing current session is
            // replaced.
            gate.trySetInstance(this)
        } catch (t: Throwable) {
            CrashGuard.report(this, t)
        }
    }
    fun getUuid(): UUID? = if (CrashGuard.isBlocked(this)) null else try {
        uuid
    } catch (t: Throwable) {
        CrashGuard.report(this, t)
        null
    }
    companion object {
        @JvmField var current: SessionInfo? = null
        @JvmField val gate = InstanceGate()
    }
    class InstanceGate{
        // Makes item the current session; returns whether a session was already set.
        fun trySetInstance(item: SessionInfo): Boolean = synchronized(this){
            // isExist is null when the class is blocked or the read fails; the return then reports false,
            // as if no session were set.
            val isExist = if (CrashGuard.isBlocked(SessionInfo::class.java)) null else try { SessionInfo.current != null } catch (t: Throwable) { CrashGuard.report(SessionInfo::class.java, t); null }
            if (!CrashGuard.isBlocked(SessionInfo::class.java)) {
                try {
                    SessionInfo.current = item
                } catch (t: Throwable) {
                    CrashGuard.report(SessionInfo::class.java, t)
                }
            }
            return@synchronized (isExist ?: false)
        }
    }
}
