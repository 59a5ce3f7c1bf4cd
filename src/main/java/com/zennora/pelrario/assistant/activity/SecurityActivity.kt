/*
 * Shows details of the current Wi-Fi connection and a speed rating for it. initViews takes an
 * integer "speed" from the launching intent, writes it through formatSpeed into two labels, and
 * fills the network name, IP address and BSSID from WifiViewModel. The same speed value picks a
 * tier, and each higher tier lights up more of the line and icon indicators.
 */
package com.zennora.pelrario.assistant.activity

import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.core.graphics.toColorInt
import androidx.core.view.WindowInsetsControllerCompat
import app.ads.AdSlot
import app.ads.NativeAdSlot
import app.pelrario.activity.SecurityBackClickListener
import app.pelrario.activity.ViewBindingActivity
import viewmodel.WifiViewModel
import com.verygood.wifiassistant.R
import com.zennora.pelrario.assistant.databinding.ActivitySecurityBinding
import java.text.DecimalFormat

class SecurityActivity : ViewBindingActivity<ActivitySecurityBinding>() {
    private companion object {
        /**
         * Values from 1024 up are divided by 1024 and shown with at most two decimals plus "Mb",
         * e.g. 1536 gives "1.5Mb" and 2000 gives "1.95Mb". Smaller values, including zero and
         * negatives, keep "Kb", e.g. 512 gives "512Kb".
         */
        fun formatSpeed(speed: Int): String {
            return if (speed >= 1024) {
                "${DecimalFormat("0.##").format(speed.toFloat() / 1024)}Mb"
            } else {
                "${speed}Kb"
            }
        }
    }

    private val viewModel by viewModels<WifiViewModel>()

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivitySecurityBinding {
        return ActivitySecurityBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        // Set the color of Status Bar (icon -> dark; status -> custom)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        window.statusBarColor = "#F9F9F9".toColorInt()
        // Hands the ad view this activity's lifecycle together with the security placement and
        // slot.
        mBinding.adView.observeLifecycle(lifecycle, NativeAdSlot.SecurityPlacement, AdSlot.SecuritySlot)

        mBinding.backButton.setOnClickListener(SecurityBackClickListener(this))

        // A missing extra becomes 0, which shows as "0Kb" and matches no tier below, so every
        // indicator keeps its layout default.
        val maxSpeed = intent.getIntExtra("speed", 0)
        // The safe call leaves the text null when getWifiInfo() returns null, and the BSSID line
        // below does the same.
        mBinding.nameValue.text = viewModel.getWifiInfo()?.ssid
        mBinding.maxSpeed.text = formatSpeed(maxSpeed)
        mBinding.speedValue.text = formatSpeed(maxSpeed)
        mBinding.ipAddress.text = viewModel.getIpAddress()
        mBinding.macAddress.text = viewModel.getWifiInfo()?.bssid

        // Tiers build on each other: each range repeats the changes of the ranges below it and
        // adds its own. For example, 1500 lights line1 and the wifi icon, then line2 and the game
        // icon.
        when (maxSpeed) {
            in 1..300 -> {
                // Keep the default state
            }
            in 301..1023 -> {
                mBinding.line1.setBackgroundResource(R.drawable.shape_video_line)
                mBinding.wifiIcon.setImageResource(R.drawable.wifi_enable)
            }
            in 1024..2048 -> {
                mBinding.line1.setBackgroundResource(R.drawable.shape_video_line)
                mBinding.wifiIcon.setImageResource(R.drawable.wifi_enable)
                mBinding.line2.setBackgroundResource(R.drawable.shape_video_line)
                mBinding.gameIcon.setImageResource(R.drawable.game_enable)
            }
            in 2049..Int.MAX_VALUE -> {
                mBinding.line1.setBackgroundResource(R.drawable.shape_video_line)
                mBinding.wifiIcon.setImageResource(R.drawable.wifi_enable)
                mBinding.line2.setBackgroundResource(R.drawable.shape_video_line)
                mBinding.gameIcon.setImageResource(R.drawable.game_enable)
                mBinding.line3.setBackgroundResource(R.drawable.shape_video_line)
                mBinding.videoIcon.setImageResource(R.drawable.video_enable)
            }
        }
    }
}
