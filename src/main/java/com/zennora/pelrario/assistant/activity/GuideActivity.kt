/*
 * Runs a guide screen whose connect card, skip text and countdown coroutine are handled by helper
 * objects that receive this activity. A result launcher registered at construction calls
 * navigateToMain whatever result comes back. navigateToMain sets AppState.autoConnect before
 * opening MainActivity with "vpn" set to true, then finishes this screen.
 */
package com.zennora.pelrario.assistant.activity

import android.content.Intent
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.verygood.wifiassistant.R
import com.zennora.pelrario.assistant.databinding.ActivityGuideBinding
import kotlinx.coroutines.launch
import util.AppState
import app.pelrario.activity.GuideCloseClickListener
import app.pelrario.activity.GuideCountdownCoroutine
import app.pelrario.activity.GuideVpnClickListener
import app.pelrario.activity.ViewBindingActivity

class GuideActivity : ViewBindingActivity<ActivityGuideBinding>() {
    override fun inflateBinding(inflater: LayoutInflater): ActivityGuideBinding {
        return ActivityGuideBinding.inflate(inflater)
    }

    /**
     * Registered as a field so that registration happens before the activity is started, as the
     * Activity Result API requires; the returned result itself is ignored.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        navigateToMain()
    }

    fun getResultLauncher(): ActivityResultLauncher<Intent> = resultLauncher

    fun navigateToMain() {
        AppState.autoConnect = true
        startActivity(Intent(this, MainActivity::class.java).apply {
            putExtras(bundleOf("vpn" to true))
        })
        finish()
    }

    override fun initViews() {
        window.statusBarColor = resources.getColor(R.color.white)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars =
            true

        binding.connectCard.setOnClickListener(GuideVpnClickListener(this))

        binding.skipText.setOnClickListener(GuideCloseClickListener(this))
        // This must come after setOnClickListener, which makes the view clickable again, so the
        // skip text stays unclickable until something sets it back.
        binding.skipText.isClickable = false

        // lifecycleScope cancels the countdown when the activity is destroyed.
        lifecycleScope.launch { GuideCountdownCoroutine(this@GuideActivity)() }

    }

    // Back navigation is disabled on the guide screen
    override fun onBackPressed() {

    }
}
