/*
 * Delivers the Http2Settings stored in the value holder to the connection's listener, then returns
 * -1 from execute.
 */
package app.http2

import runtime.ValueHolder
import concurrent.NamedRunnable

class ApplySettingsTask(
    name: String, val connection: Http2Connection, val settingsHolder: ValueHolder
) : NamedRunnable(name, true) {
    override fun execute(): Long {
        connection.listener.onSettings(connection, settingsHolder.value as Http2Settings)
        return -1L
    }

}
