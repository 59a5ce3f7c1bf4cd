/*
 * Holds the in-memory types for queued events. EventQueue maps each EventKey to a list of
 * EventHandler entries, and KeyState collects the events dispatched under one config and device
 * id. DeviceId supplies that id from the app's preferences.
 */
package app.tracking

import android.content.Context
import app.session2.AppConfig
import java.util.UUID

/** What the queued events are kept under. */
data class EventKey(val name: String)

/** One queued event. */
class EventHandler(val name: String)

/** Events waiting to be dispatched, per key. */
class EventQueue(val events: HashMap<EventKey, MutableList<EventHandler>> = HashMap())

/** The events dispatched to one key, with the config and device id they go out under. */
class KeyState(val config: AppConfig, val deviceId: String) {
    /**
     * Appended to only through dispatch, which holds this KeyState's lock.
     */
    val items: MutableList<EventHandler> = ArrayList()

    @Synchronized
    fun dispatch(event: EventHandler) {
        items.add(event)
    }
}

object DeviceId {
    /** The app's anonymous device id, made once and kept in the app's preferences. */
    @JvmStatic
    fun create(context: Context): String {
        val prefs = context.getSharedPreferences("app.tracking", Context.MODE_PRIVATE)
        // The first call makes a random UUID and saves it under device_id; every later call finds
        // that saved value and returns it.
        return prefs.getString("device_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("device_id", it).apply() }
    }
}

enum class ResultStatus { SUCCESS }
