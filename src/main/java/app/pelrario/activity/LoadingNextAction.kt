/*
 * When invoked, this no-argument callback passes its LoadingActivity to
 * LoadingActivity.openMainIfNotRunning.
 */
package app.pelrario.activity

import com.zennora.pelrario.assistant.activity.LoadingActivity

class LoadingNextAction(private val activity: LoadingActivity) : () -> kotlin.Unit {
    override fun invoke() {
        LoadingActivity.openMainIfNotRunning(this.activity)
    }
}
