/*
 * Waits on an ad-loading job and then on the activity's own completion, then opens CleanActivity
 * with an empty extras bundle and finishes MeasureActivity.
 */
package app.pelrario.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.zennora.pelrario.assistant.activity.CleanActivity
import com.zennora.pelrario.assistant.activity.MeasureActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

internal class MeasureCleanCoroutine(private val activity: MeasureActivity) {
    public suspend fun CoroutineScope.run() {
        // A load that takes longer than 16.1 s ends as null instead of throwing a timeout
        // exception.
        val interstitialAdJob =
            async { withTimeoutOrNull(16100L) { LoadAdCoroutine().invoke() } }
        // Wait at least 2.5 s before waiting for the ad job itself
        delay(2500L)
        // The delay and the job overlap: a 1 s load still waits 2.5 s, and a 10 s load waits 10 s.
        interstitialAdJob.await()
        activity.awaitCompletion()

        val context: Context = activity
        val intent = Intent(context, CleanActivity::class.java)
        intent.putExtras(bundleOf())
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        // Finishing takes MeasureActivity off the back stack.
        activity.finish()
    }

}
