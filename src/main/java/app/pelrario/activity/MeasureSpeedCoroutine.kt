/*
 * Waits on an ad-loading job and then on the activity's completion, then opens SecurityActivity
 * with a speed extra and finishes MeasureActivity.
 */
package app.pelrario.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.zennora.pelrario.assistant.activity.MeasureActivity
import com.zennora.pelrario.assistant.activity.SecurityActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.random.Random

internal class MeasureSpeedCoroutine(private val activity: MeasureActivity) {
    public suspend fun CoroutineScope.run() {
        // A load that takes longer than 16.1 s ends as null instead of throwing a timeout
        // exception.
        val interstitialAdJob =
            async { withTimeoutOrNull(16100L) { LoadAdCoroutine().invoke() } }
        // Wait at least 2.5 s before waiting for the ad job itself
        delay(2500L)
        // The delay and the job overlap, so the total wait is the longer of 2.5 s and the load
        // time.
        interstitialAdJob.await()
        activity.awaitCompletion()

        // Random value in 100..100000 inclusive, seeded by the current time, so two runs in the
        // same millisecond get the same value.
        val speed = IntRange(100, 100000).random(Random(System.currentTimeMillis()))
        val context: Context = activity
        val intent = Intent(context, SecurityActivity::class.java)
        intent.putExtras(bundleOf("speed" to speed))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        activity.finish()
    }

}
