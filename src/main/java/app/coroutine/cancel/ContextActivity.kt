package app.coroutine.cancel

import android.app.Activity
import android.content.Context

/** The activity behind this context, or null when there is none. */
val Context.activity: Activity?
    get() = ActivityFinder.findActivity(this)
