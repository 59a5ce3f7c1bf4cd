/*
 * Results screen that shows the ping and delay values passed in the intent and recommends a video
 * resolution from the "speed" extra. A third figure is derived from the delay with a random
 * offset. The speed sets four step indicators: steps below the chosen one are marked enabled and
 * the chosen one is marked current.
 */
package com.zennora.pelrario.assistant.activity

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.ads.AdSlot
import app.ads.NativeAdSlot
import app.pelrario.activity.TestedBackClickListener
import app.pelrario.activity.ViewBindingActivity
import com.verygood.wifiassistant.R
import com.zennora.pelrario.assistant.databinding.ActivityTestedBinding

class TestedActivity : ViewBindingActivity<ActivityTestedBinding>() {

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityTestedBinding {
        return ActivityTestedBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        // Set the color of Status Bar (icon -> white; status -> transparent)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT

        mBinding.backButton.setOnClickListener(TestedBackClickListener(this))
        // Hands the ad view this activity's lifecycle together with the tested placement and slot.
        mBinding.adView.observeLifecycle(lifecycle, NativeAdSlot.TestedPlacement, AdSlot.TestedSlot)

        // The defaults of 5 and 578 are shown when the caller passes no values.
        val ping = intent.getIntExtra("ping", 5)
        val delay = intent.getIntExtra("delay", 578)

        mBinding.routerText.text = ping.toString()
        mBinding.totalGameText.text = delay.toString()
        // -1 is passed through unchanged. Any other delay gets a random 1..400 added each time
        // initViews runs, e.g. 578 becomes something from 579 to 978.
        mBinding.communityText.text = if (delay == -1) {
            "-1"
        } else {
            (delay + (1..400).random()).toString()
        }
        // Branches are tried in order, so shared bounds go to the earlier one: 300 gives 360P,
        // 1024 gives 720P and 2048 gives 1080P. A missing extra (0) gives 360P. Anything outside
        // -1..2048 falls to the 4K branch.
        when (intent.getIntExtra("speed", 0)) {
            in -1..300 -> {
                mBinding.step360Indicator.setBackgroundResource(R.drawable.video_current_step)
                mBinding.videoRecommendText.text = getString(R.string.video_recommend, "360P")
            }
            in 300..1024 -> {
                // Each later branch marks every lower step as enabled and only the chosen step as
                // current.
                mBinding.step360Indicator.setBackgroundResource(R.drawable.shape_video_enable)
                mBinding.step720Indicator.setBackgroundResource(R.drawable.video_current_step)
                mBinding.videoRecommendText.text = getString(R.string.video_recommend, "720P")
            }
            in 1024..2048 -> {
                mBinding.step360Indicator.setBackgroundResource(R.drawable.shape_video_enable)
                mBinding.step720Indicator.setBackgroundResource(R.drawable.shape_video_enable)
                mBinding.step1080Indicator.setBackgroundResource(R.drawable.video_current_step)
                mBinding.videoRecommendText.text = getString(R.string.video_recommend, "1080P")
            }
            else -> {
                mBinding.step360Indicator.setBackgroundResource(R.drawable.shape_video_enable)
                mBinding.step720Indicator.setBackgroundResource(R.drawable.shape_video_enable)
                mBinding.step1080Indicator.setBackgroundResource(R.drawable.shape_video_enable)
                mBinding.step4kIndicator.setBackgroundResource(R.drawable.video_current_step)
                mBinding.videoRecommendText.text = getString(R.string.video_recommend, "4K")
            }
        }
    }
}
