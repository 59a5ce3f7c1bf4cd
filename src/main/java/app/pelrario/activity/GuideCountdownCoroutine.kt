package app.pelrario.activity

import com.zennora.pelrario.assistant.activity.GuideActivity
import kotlinx.coroutines.delay

class GuideCountdownCoroutine(private val guideField: GuideActivity) {
    suspend operator fun invoke() {
        // Shows 5s down to 1s, one second apart, about five seconds in total.
        for (i in 0 until 5) {
            guideField.binding.skipText.setText("Skip(${(5 - i)}s)")
            delay(1000)
        }
        // Skip becomes clickable only once the countdown finishes.
        guideField.binding.skipText.isSelected = true
        guideField.binding.skipText.isClickable = true
        guideField.binding.skipText.setText("Skip")
    }
}
