/*
 * Shows a result screen with a random cleared percentage, a native ad and four shortcut tiles.
 * initViews makes the layout draw under a transparent status bar with dark icons, then wires the
 * back button, the ad view and the tiles. Each tile click goes through onClick, which opens
 * MeasureActivity with an integer "type" extra or MainActivity with "vpn" set to true, and then
 * closes this screen.
 */
package com.zennora.pelrario.assistant.activity

import app.ads.AdSlot
import app.ads.NativeAdSlot
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import click.bindClick
import com.zennora.pelrario.assistant.databinding.ActivityCleanBinding
import kotlin.random.Random
import kotlin.random.nextInt
import app.pelrario.activity.CleanBackClickListener
import app.pelrario.activity.ViewBindingActivity

class CleanActivity: ViewBindingActivity<ActivityCleanBinding>(), View.OnClickListener {

    override fun inflateBinding(inflater: LayoutInflater): ActivityCleanBinding {
        return ActivityCleanBinding.inflate(inflater)
    }

    /**
     * Matches the clicked view by identity against the binding; finish() runs after the when on
     * every call, so even a view that matches no branch closes this screen.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.testIcon -> {
                startActivity(Intent(this, MeasureActivity::class.java).apply {
                    putExtras(bundleOf("type" to 0))
                })
            }

            binding.securityIcon -> {
                startActivity(Intent(this, MeasureActivity::class.java).apply {
                    putExtras(bundleOf("type" to 1))
                })
            }

            binding.vpnIcon -> {
                startActivity(Intent(this, MainActivity::class.java).apply {
                    putExtras(bundleOf("vpn" to true))
                })
            }
            binding.actionCard ->{
                startActivity(Intent(this, MeasureActivity::class.java).apply {
                    putExtras(bundleOf("type" to 2))
                })
            }
        }
        finish()
    }

    override fun initViews() {
        // FLAG_TRANSLUCENT_STATUS is cleared because it keeps statusBarColor from taking effect,
        // and the layout flags let the content extend behind the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = (android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true


        binding.backImage.setOnClickListener(CleanBackClickListener(this))
        binding.adView.observeLifecycle(
            lifecycle,
            NativeAdSlot.CleanedPlacement,
            AdSlot.CleanedSlot
        )
        // A fresh Random seeded with the clock picks from the inclusive range 60..91, so a draw of
        // 75 shows "75%  cleared", with two spaces.
        binding.percentText.text = "${Random(System.currentTimeMillis()).nextInt(60..91)}%  cleared"
        binding.actionCard.bindClick(this)
        binding.testIcon.bindClick(this)
        binding.securityIcon.bindClick(this)
        binding.vpnIcon.bindClick(this)
    }
}
