/*
 * Invoking this callback hands its LoadingActivity to LoadingActivity.openMainIfNotRunning, the
 * same call that LoadingNextAction makes.
 */
package app.pelrario.activity

import com.zennora.pelrario.assistant.activity.LoadingActivity

class LoadingOpenMainAction(private val activity: LoadingActivity) : () -> kotlin.Unit {
    override fun invoke() {
        LoadingActivity.openMainIfNotRunning(this.activity)
    }
}
