/*
 * Shows a progress screen for one of three checks, chosen by the "type" extra: 0 is the network
 * test, 1 the safety test and 2 quick clean. Launcher.start builds the intent that carries this
 * extra. initViews draws the window edge-to-edge, moves the back button below the status bar, sets
 * the image and the texts, and then launches the matching coroutine class in lifecycleScope,
 * handing it this activity. The spinning image runs only while the activity is resumed.
 * awaitCompletion lets a coroutine suspend until an interstitial ad's callback fires. Any job
 * stored in the job field is cancelled when the activity is destroyed.
 */
package com.zennora.pelrario.assistant.activity

import app.ads.InterstitialShower
import app.ads.PagInterstitialIdListLoader
import app.ads.AdIdListLoader
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.verygood.wifiassistant.R
import com.zennora.pelrario.assistant.databinding.ActivityMeasureBinding
import app.coroutine.cancel.ActivityFinder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.pelrario.activity.MeasureBackClickListener
import app.pelrario.activity.MeasureCleanCoroutine
import app.pelrario.activity.MeasureInitJob
import app.pelrario.activity.MeasureSpeedCoroutine
import app.pelrario.activity.ResumeBooleanAction
import app.pelrario.activity.ViewBindingActivity
import viewmodel.WifiViewModel

class MeasureActivity : ViewBindingActivity<ActivityMeasureBinding>() {
    /**
     * Cancelled in onDestroy when it is not null.
     */
    var job: Job? = null
    @JvmField var progress = 0
    var elapsed = 0

    val viewModel: WifiViewModel by viewModels()

    override fun inflateBinding(inflater: LayoutInflater): ActivityMeasureBinding {
        return ActivityMeasureBinding.inflate(inflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        job?.cancel(null)
    }

    /**
     * Created on first use in onResume, after mBinding exists. It turns the image once every 1300
     * ms at constant speed and repeats until it is cancelled.
     */
    val animator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(mBinding.animationImage, "rotation", 0f, 360f).apply {
            duration = 1300L
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancelling stops the spin at its current angle. The next start in onResume begins again
        // from 0 degrees.
        animator.cancel()
    }

    override fun onResume() {
        super.onResume()
        animator.start()
    }

    override fun initViews() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT

        val v = mBinding.back
        val margin = v.layoutParams as ViewGroup.MarginLayoutParams

        // On API 30 and later the height comes from the window's status-bar insets, ignoring
        // visibility, and falls back to 0 if no activity is found for the view's context. Older
        // versions read the platform dimen instead and use 0 when that resource id is not found.
        val statusHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ActivityFinder.findActivity(v.context)?.let {
                it.windowManager.currentWindowMetrics.windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.statusBars()
                ).top
            } ?: 0
        } else {
            val resourceId =
                v.resources.getIdentifier ("status_bar_height", "dimen", "android")
            if (resourceId > 0) v.resources.getDimensionPixelSize (resourceId) else 0
        }
        // The height is added to the existing margin: an 8 px margin with a 24 px status bar
        // becomes 32 px. Running this again would add the height a second time.
        margin.topMargin += statusHeight
        v.layoutParams = margin
        mBinding.back.setOnClickListener (MeasureBackClickListener(this))
        // A missing extra counts as type 0. Any value other than 0, 1 or 2 matches no branch, so
        // the layout defaults stay and no work starts.
        when (intent.getIntExtra("type", defaultType)) {
            0 -> {
                mBinding.centerImage.setImageResource(R.drawable.test_center)
                mBinding.measureText.setText (getString(R.string.network_test))
                mBinding.measureTip.setText (getString(R.string.test_tip))
                this.lifecycleScope.launch {
                    MeasureInitJob().run { start(this@MeasureActivity) }
                }
            }
            1 -> {
                mBinding.centerImage.setImageResource(R.drawable.security_center)
                mBinding.measureText.setText(getString(R.string.safety_test))
                mBinding.measureTip.setText (getString(R.string.safety_tip))
                this.lifecycleScope.launch {
                    with(MeasureSpeedCoroutine(this@MeasureActivity)) { run() }
                }
            }
            2 -> {
                mBinding.centerImage.setImageResource(R.drawable.clean_center)
                mBinding.measureText.setText (getString(R.string.quick_clean))
                mBinding.measureTip.setText (getString(R.string.clean_tip))
                this.lifecycleScope.launch {
                    with(MeasureCleanCoroutine(this@MeasureActivity)) { run() }
                }
            }
        }
    }

    // Shows an interstitial and suspends until its callback resumes the continuation.
    suspend fun awaitCompletion() {
        // The Boolean result is discarded. The call only returns once ResumeBooleanAction resumes
        // the continuation, or once the calling coroutine is cancelled.
        suspendCancellableCoroutine<Boolean> { continuation ->
            InterstitialShower.showInterFromActivity(
                this,
                AdIdListLoader.MeasureSource,
                PagInterstitialIdListLoader.MeasureSource, ResumeBooleanAction(continuation)
            )
        }
    }

    companion object Launcher {
        const val defaultType = 0

        fun start(type: Int, context: Context) {
            val bundle = bundleOf("type" to type)
            val intent = Intent(context, MeasureActivity::class.java)
            intent.putExtras(bundle)
            // Starting an activity from a non-Activity context, such as an application or service
            // context, requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
