package app.pelrario.activity

import com.zennora.pelrario.assistant.activity.LoadingActivity

internal class LoadingFinishAction2(
    private val activity: LoadingActivity
) : () -> Unit {
    /**
     * Passes the held activity to LoadingActivity.openMainIfNotRunning on every call.
     */
    override fun invoke() {
        LoadingActivity.openMainIfNotRunning(activity)
    }
}
