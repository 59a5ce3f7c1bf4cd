/*
 * Gives app-wide access to the App instance through several accessors that all return it, plus
 * debug logging and short toasts.
 */
package util

import android.util.Log
import android.widget.Toast
import com.zennora.pelrario.assistant.app.App

/**
 * The app helper: the App (the context and the app-wide coroutine scope), logging and toasts.
 * Callers import the object, or its members (`import util.CoroutineUtils.log`, `.app`, `.appContext`).
 */
object CoroutineUtils {
    /**
     * Throws NullPointerException if called before App.instance is set.
     */
    fun app(): App = App.instance!!

    @JvmStatic
    fun getContext(): App = app()

    fun appContext(): App = app()

    fun getAppContext(): App = app()

    fun scope(): App = app()

    fun log(msg: Any?) {
        Log.d("WifiAssistant", msg.toString())
    }

    fun String.log() = log(this)

    fun debug(msg: String) {
        Log.d("WifiAssistant", msg)
    }

    fun showToast(msg: String) {
        // Needs a thread with a Looper, normally the main thread.
        Toast.makeText(app(), msg, Toast.LENGTH_SHORT).show()
    }
}
