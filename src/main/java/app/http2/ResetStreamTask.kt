/*
 * Sends a CANCEL reset for one stream, then, holding the connection's lock, removes that stream
 * from the pending push requests.
 */
package app.http2

import java.io.IOException
import concurrent.NamedRunnable
import okhttp3.internal.http2.ErrorCode

class ResetStreamTask(
    name: String, val connection: Http2Connection, val streamId: Int,
    val requestHeaders: List<*>
) : NamedRunnable
    (name, true) {
    override fun execute(): Long {
        try {
            connection.writer.sendReset(streamId, ErrorCode.CANCEL)
            synchronized(connection) {
                // This removal is skipped when sendReset throws, since the IOException is
                // swallowed.
                connection.currentPushRequests.remove(streamId)
            }
        } catch (ignored: IOException) {
        }
        return -1L
    }

}
