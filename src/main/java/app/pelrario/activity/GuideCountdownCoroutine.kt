/*
 * Counts the guide's skip label down one second at a time, then makes it selected and clickable.
 */
package app.pelrario.activity

import com.zennora.pelrario.assistant.activity.GuideActivity
import kotlinx.coroutines.delay

class GuideCountdownCoroutine(private val activity: GuideActivity) {
    suspend operator fun invoke() {
        // i runs 0 to 4, so the label reads 5s down to 1s.
        for (i in 0 until 5) {
            activity.binding.skipText.setText("Skip(${(5 - i)}s)")
            delay(1000)
        }
        activity.binding.skipText.isSelected = true
        activity.binding.skipText.isClickable = true
        activity.binding.skipText.setText("Skip")
    }
}
