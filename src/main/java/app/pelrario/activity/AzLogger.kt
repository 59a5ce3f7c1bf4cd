/*
 * Debug logging whose message is built only when print runs; now() returns the logger for
 * chaining.
 */
package app.pelrario.activity

import util.CoroutineUtils

object AzLogger {
    fun now() = this

    /** Builds the message only when called, then writes it to the debug log. */
    fun print(message: () -> String) = CoroutineUtils.debug(message())
}
