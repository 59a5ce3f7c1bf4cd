/*
 * Sends any throwable to the Android error log with its stack trace.
 */
package app.log

import android.util.Log

object ErrorLogger {
    fun logException(e: Throwable) {
        Log.e("ErrorLogger", e.toString(), e)
    }
}
