/*
 * Wraps an HTTP/2 connection for its tasks: one frame writer over the sink, the listener for
 * settings, and the set of push stream ids in progress.
 */
package app.http2

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Writer
import okio.BufferedSink
import java.io.IOException

/** One HTTP/2 connection: the tasks write its frames to [sink] and report settings to [listener]. */
class Http2Connection(val listener: Listener, sink: BufferedSink) {
    /**
     * Created with the connection, so every task shares one Http2Writer and its frames go out in
     * call order.
     */
    val writer = Writer(sink)

    /** Stream ids of the push requests still being handled. */
    val currentPushRequests = mutableSetOf<Int>()

    // Closes the writer, so later frames fail too.
    fun failConnection(e: IOException) {
        try {
            // A close failure is ignored, and e itself is not rethrown; after this, writes go to
            // the closed writer and fail.
            writer.close()
        } catch (ignored: IOException) {
        }
    }

    fun interface Listener {
        fun onSettings(connection: Http2Connection, settings: Http2Settings)
    }

    /** Writes the connection's frames through OkHttp's frame writer. */
    class Writer(sink: BufferedSink) {
        /**
         * The true argument makes it write as the client side.
         */
        private val frames = Http2Writer(sink, true)

        /**
         * Arguments are reordered: callers give the two payloads first and the ack flag last.
         */
        fun writePing(payload1: Int, payload2: Int, ack: Boolean) = frames.ping(ack, payload1, payload2)

        fun sendReset(streamId: Int, errorCode: ErrorCode) = frames.rstStream(streamId, errorCode)

        fun close() = frames.close()
    }
}
