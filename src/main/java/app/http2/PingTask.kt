/*
 * Writes a ping frame through the connection's writer; an IOException fails the whole connection
 * instead of propagating.
 */
package app.http2

import java.io.IOException
import concurrent.NamedRunnable

class PingTask(name: String, val connection: Http2Connection) : NamedRunnable(name, true) {
    override fun execute(): Long {
        try {
            connection.writer.writePing(2, 0, false)
        } catch (ex: IOException) {
            connection.failConnection(ex)
        }
        return -1L
    }

}
