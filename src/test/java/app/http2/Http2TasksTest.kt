/*
 * Tests HTTP/2 settings merging and three tasks run against an `Http2Connection` that writes
 * frames into an in-memory okio `Buffer`. The connection's listener appends every (connection,
 * settings) pair to `received`, so the test can check that `ApplySettingsTask` delivers exactly
 * what it holds. PING and RST_STREAM frames are drained from the sink and compared as hex. The
 * last test gives the connection a sink whose first write throws, and checks that a failed ping
 * leaves a later reset with no effect on the push-request set.
 */
package app.http2

import okio.Buffer
import okio.ForwardingSink
import okio.buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import runtime.ValueHolder
import java.io.IOException

class Http2TasksTest {
    /**
     * Each `readByteString` drains the buffer, so every hex assertion sees only the frames written
     * since the previous read.
     */
    private val sink = Buffer()
    private val received = mutableListOf<Pair<Http2Connection, Http2Settings>>()
    private val connection = Http2Connection({ c, s -> received += c to s }, sink)

    @Test
    fun settingsMergedAndTasksRunAgainstAConnection() {
        val peer = Http2Settings().apply { set(4, 100); set(7, 1000) }
        // Merge example: the peer holds 4=100 and 7=1000, and the other holds 4=0 and 1=4096. The
        // result is 1=4096, 4=0 (overwritten even by zero) and 7=1000 kept, and the `set` mask
        // becomes 2|16|128 = 146.
        peer.mergeFrom(Http2Settings().apply { set(4, 0); set(1, 4096) })
        assertEquals(listOf(4096, 0, 1000), listOf(peer.values[1], peer.values[4], peer.values[7]))
        assertEquals((1 shl 1) or (1 shl 4) or (1 shl 7), peer.set)
        // The initial window size comes from id 7, so it is 1000 here.
        assertEquals(1000, peer.getInitialWindowSize())

        ApplySettingsTask("settings", connection, ValueHolder(peer)).run()
        assertSame(connection, received.single().first)
        assertSame(peer, received.single().second)

        assertEquals(-1L, PingTask("ping", connection).execute())
        // PING frame: length 8, type 6, no flags, stream 0, payloads 2 and 0.
        assertEquals("000008060000000000" + "0000000200000000", sink.readByteString().hex())

        // Registering stream 3 first lets the test see the reset remove it.
        connection.currentPushRequests += 3
        ResetStreamTask("reset", connection, 3, emptyList<Any>()).run()
        // RST_STREAM frame on stream 3 with CANCEL (8).
        assertEquals("000004030000000003" + "00000008", sink.readByteString().hex())
        assertTrue(connection.currentPushRequests.isEmpty())
    }

    @Test
    fun settingsOutOfRangeOrUnsetKeepDefaults() {
        // Ids -1 and 10 are rejected, so the mask stays 0 and id 7 falls back to 65535. Setting 7
        // to 0 afterwards counts as a real value, not as unset.
        val settings = Http2Settings().apply { set(-1, 5); set(10, 5) }
        assertEquals(0, settings.set)
        assertEquals(65535, settings.getInitialWindowSize())
        settings.set(7, 0)
        assertEquals(0, settings.getInitialWindowSize())
    }

    @Test
    fun aFailedPingFailsTheConnectionSoAResetKeepsThePushRequest() {
        var writes = 0
        // The post-increment makes only the very first write throw; later writes pass through to
        // the wrapped buffer.
        val failsOnce = object : ForwardingSink(Buffer()) {
            override fun write(source: Buffer, byteCount: Long) {
                if (writes++ == 0) throw IOException("broken pipe")
                super.write(source, byteCount)
            }
        }
        val broken = Http2Connection({ _, _ -> }, failsOnce.buffer())
        assertEquals(-1L, PingTask("ping", broken).execute())

        broken.currentPushRequests += 5
        ResetStreamTask("reset", broken, 5, emptyList<Any>()).run()
        // Because the ping write failed, the reset on stream 5 leaves 5 in the set.
        assertEquals(setOf(5), broken.currentPushRequests)
    }
}
