/*
 * When invoked, starts LoadingActivity's progress animation with a LoadingNextAction and runs
 * loadingInit in the activity's lifecycleScope, which cancels it when the activity is destroyed.
 */
package app.pelrario.activity

import androidx.lifecycle.lifecycleScope
import com.zennora.pelrario.assistant.activity.LoadingActivity
import kotlinx.coroutines.launch

internal class LoadingInitAction(private val activity: LoadingActivity) : () -> Unit {
    public override fun invoke() {
        val nextAction = LoadingNextAction(activity)
        activity.animateProgress(1000, 13300L, nextAction)
        activity.lifecycleScope.launch { activity.loadingInit() }
    }
}
