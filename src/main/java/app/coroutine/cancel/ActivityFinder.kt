/*
 * Two context helpers: unwrapping any context to its activity, and reading this app's ANDROID_ID
 * from secure settings.
 */
package app.coroutine.cancel

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.provider.Settings
import util.CoroutineUtils

/**
 * findActivity tests Activity before ContextWrapper because an Activity is itself a ContextWrapper
 * and would otherwise be unwrapped past. Following baseContext down, a chain that ends in a plain
 * Context gives null.
 */
object ActivityFinder {
    /** Walks the context wrappers down to the activity; null when the context has none. */
    fun findActivity(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }

    /** The device's id for this app (ANDROID_ID), "" when there is none. */
    fun identifier(): String =
        Settings.Secure.getString(CoroutineUtils.appContext().contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
}
