/*
 * Treats each `SessionTask(ms, context, "Main").run()` as a timestamped event feeding the global
 * `SessionHolder.state`, which holds the session's start time and gap count. Session start and end
 * are logged under `SessionReporter.TAG`. `logs()` strips " Main <sessionId>" so messages compare
 * without the changing id. `setUp` clears the state and the log because both outlive a single
 * test. A second test covers the `SessionInfo` singleton gate and what
 * `CrashGuard.handleThrowable` does to a session.
 */
package app.session

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import safety.CrashGuard

@RunWith(RobolectricTestRunner::class)
class SessionTaskTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun event(ms: Long) = SessionTask(ms, context, "Main").run()

    private fun logs() = ShadowLog.getLogsForTag(SessionReporter.TAG).map { it.msg.replace(" Main " + SessionHolder.sessionId, "") }

    @Before
    fun setUp() {
        SessionHolder.state = null
        ShadowLog.clear()
    }

    @Test
    fun sessionStartsCountsGapsAndEndsAfterTheTimeout() {
        event(1_000)
        event(3_000) // 2 s gap: counted
        event(3_500) // 0.5 s: not counted
        assertEquals(1, SessionHolder.state!!.count)
        // A 61 s gap ends the session with length 3500 − 1000 = 2500 and count 1, and starts a new
        // one at 64 500 with its count reset. The new start time is also stored under "last" in
        // the "app.session" preferences.
        event(3_500 + 61_000)
        assertEquals(listOf("start", "end length=2500 count=1", "start"), logs())
        assertEquals(64_500L, SessionHolder.state!!.startTime)
        assertEquals(0, SessionHolder.state!!.count)
        assertEquals(64_500L, context.getSharedPreferences("app.session", Context.MODE_PRIVATE).getLong("last", 0))
    }

    @Test
    fun sessionInfoGateAndBlockedSessions() {
        // `current` is static, so it is cleared to make `launch` the first one to set it.
        SessionInfo.current = null
        val first = SessionInfo(7)
        first.launch()
        assertSame(first, SessionInfo.current)
        // The gate accepts another instance, yet `first` keeps its code 7.
        assertTrue(SessionInfo.gate.trySetInstance(SessionInfo(8)))
        assertEquals(7, first.getCode())

        // Once `CrashGuard` handles a throwable for `first`, its getters return 0 and null, and a
        // later `launch` no longer makes it current.
        CrashGuard.handleThrowable(first, IllegalStateException())
        assertEquals(0, first.getCode())
        assertNull(first.getUuid())
        first.launch()
        assertFalse(SessionInfo.current === first)
    }
}
