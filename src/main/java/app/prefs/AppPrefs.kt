/*
 * Typed access to the private app_prefs file; prefs builds a new Prefs wrapper on every read.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import util.CoroutineUtils

/**
 * The app's own settings, such as the id of the saved VPN profile.
 */
object AppPrefs {
    val prefs: Prefs
        get() = Prefs(CoroutineUtils.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE))

    class Prefs(private val preferences: SharedPreferences) {
        // apply saves asynchronously; getLong gives default for a key never stored.
        fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

        fun getLong(key: String, default: Long) = preferences.getLong(key, default)
    }
}
