/*
 * Shows a launch screen whose progress bar animates while the launch ad source loads, then hands
 * off to LoadingInitAction. animateProgress keeps one ObjectAnimator at a time in the animator
 * field and removes the listeners of any earlier one before cancelling it, so only the latest
 * onEnd can run. onDestroy does the same, so a destroyed screen never runs its end action. The
 * companion helper opens MainActivity only when ActivityTracker lists no instance of it, and it
 * finishes the given activity either way.
 */
package com.zennora.pelrario.assistant.activity

import app.ads.AdIdListLoader
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import com.zennora.pelrario.assistant.databinding.ActivityLoadingBinding
import app.lifecycle.ActivityTracker
import app.pelrario.activity.LoadingInitAction
import app.pelrario.activity.ViewBindingActivity

class LoadingActivity : ViewBindingActivity<ActivityLoadingBinding>() {
    companion object {
        fun openMainIfNotRunning(activity: LoadingActivity) {
            // Compares class names rather than instances, so any live MainActivity in the tracker
            // counts as running.
            val isRunning = ActivityTracker.activities.any { it.javaClass.name == MainActivity::class.java.name }
            if (!isRunning) {
                activity.startActivity(Intent(activity, MainActivity::class.java).apply {
                    putExtras(bundleOf())
                })
            }
            activity.finish()
        }
    }

    private var animator: ObjectAnimator? = null

    override fun inflateBinding(inflater: LayoutInflater): ActivityLoadingBinding {
        return ActivityLoadingBinding.inflate(inflater)
    }

    private val loader = AdIdListLoader.LaunchSource

    override fun initViews() {
        window.apply {
            this.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            this.decorView.systemUiVisibility =
                (android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            this.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            this.statusBarColor = android.graphics.Color.TRANSPARENT
        }
        // This second block sets systemUiVisibility again and replaces the earlier value, so the
        // flags left in effect are LAYOUT_FULLSCREEN and LAYOUT_HIDE_NAVIGATION.
        window.apply {
            this.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            this.decorView.systemUiVisibility =
                (android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
            this.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            this.navigationBarColor = android.graphics.Color.TRANSPARENT
        }

        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        // The load starts before the progress animation; at its end LoadingInitAction shows the
        // launch ad once it is ready and then opens MainActivity.
        loader.load()

        // Animates from the bar's current progress to 600 over 2400 ms; from a start of 0, the
        // linear rate of 0.25 per ms puts it at 300 after 1200 ms.
        animateProgress(600, 2400L) {
            LoadingInitAction(this).invoke()
        }
    }

    fun animateProgress(targetProgress: Int, durationMs: Long, onEnd: () -> Unit) {
        // Listeners are removed first because cancel() also dispatches onAnimationEnd, which would
        // otherwise run the old onEnd.
        animator?.removeAllListeners()
        animator?.cancel()

        animator = ObjectAnimator.ofInt(
            binding.progressBar,
            "progress",
            binding.progressBar.progress,
            targetProgress
        ).apply {
            duration = durationMs
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    onEnd()
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
            start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving before the animation ends opens nothing.
        animator?.removeAllListeners()
        animator?.cancel()
    }
}
