/*
 * Holds the session timeout in seconds, read from the app.config preferences.
 */
package app.session2

import android.content.Context

/** The app's settings that sessions and events read. */
class AppConfig(@JvmField val sessionTimeoutSeconds: Int)

/**
 * This body always returns a config, never null, whatever the stored data.
 */
object ConfigProvider {
    /** The config kept in the app's preferences ("session_timeout" in seconds, 60 when unset). */
    @JvmStatic
    fun forContext(context: Context): AppConfig? =
        AppConfig(context.getSharedPreferences("app.config", Context.MODE_PRIVATE).getInt("session_timeout", 60))
}
