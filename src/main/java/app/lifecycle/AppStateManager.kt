/*
 * Turns activity start and stop callbacks into a foreground flag held in AppStateHolder.stateFlow.
 * doOnBackGround lets callers run code whenever a collected value of that flag is false.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The launched coroutine collects until the scope is cancelled. A StateFlow delivers its current
 * value first, so block runs at once if the app is already in the background, and repeated equal
 * values are not delivered again.
 */
fun StateFlow<Boolean>.doOnBackGround(scope: CoroutineScope, block: () -> Unit) = scope.launch {
    collect {
        if (!it) block()
    }
}

/**
 * The app's foreground state: true while any activity is started.
 */
object AppStateHolder {
    val stateFlow = MutableStateFlow(false)
}

/**
 * Counts the started activities and keeps AppStateHolder.stateFlow up to date.
 */
class AppStateManager : Application.ActivityLifecycleCallbacks {
    /**
     * Example: A starts (1, true), B starts (2, true), A stops (1, still true), B stops (0,
     * false).
     */
    private var started = 0

    override fun onActivityStarted(activity: Activity) {
        AppStateHolder.stateFlow.value = ++started > 0
    }

    override fun onActivityStopped(activity: Activity) {
        AppStateHolder.stateFlow.value = --started > 0
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
