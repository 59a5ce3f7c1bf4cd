/*
 * Shows whether a VPN connection or disconnection succeeded, using the "isConnect" extra, along
 * with the name of VpnManager's current profile. Two buttons route through onClick, and each opens
 * MeasureActivity with a "type" value of 0 or 1.
 */
package com.zennora.pelrario.assistant.activity

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat
import app.ads.AdSlot
import app.ads.NativeAdSlot
import app.pelrario.activity.ViewBindingActivity
import app.pelrario.activity.VpnBackClickListener
import com.verygood.wifiassistant.R
import com.zennora.pelrario.assistant.databinding.ActivityVpnResponseBinding
import app.vpn.VpnManager
import click.ClickListener

class VpnResponseActivity : ViewBindingActivity<ActivityVpnResponseBinding>(), View.OnClickListener {
    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityVpnResponseBinding {
        return ActivityVpnResponseBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        // Set the color of Status Bar (icon -> dark; status -> transparent)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // Light status bar appearance keeps the bar's icons dark over the transparent background.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        mBinding.backButton.setOnClickListener(VpnBackClickListener(this))

        mBinding.adView.observeLifecycle(lifecycle, NativeAdSlot.VpnResultPlacement, AdSlot.VpnResultSlot)

        // A missing "isConnect" is treated as connected, for both the icon and the text below.
        mBinding.iconView.setImageResource(if (intent.getBooleanExtra("isConnect", true)) {
            R.drawable.connected_icon
        } else {
            R.drawable.connected_fail
        })
        mBinding.linkStateText.text = getString(if (intent.getBooleanExtra("isConnect", true)) {
            R.string.success_connect
        } else {
            R.string.successful_disconnection
        })
        // The text stays null when no profile is set.
        mBinding.locationText.text = VpnManager.profile?.name

        // Both buttons wrap this activity in ClickListener, so their clicks reach onClick, which
        // tells them apart by view identity.
        mBinding.test.setOnClickListener(ClickListener(this))
        mBinding.security.setOnClickListener(ClickListener(this))
    }

    override fun onClick(v: View?) {
        // The two branches differ only in the "type" value (0 for the test button, 1 for
        // security). Clicks from any other view do nothing.
        if (v == mBinding.test) {
            val data = bundleOf("type" to 0)
            val intent = Intent(this, MeasureActivity::class.java)
            intent.putExtras(data)
            startActivity(intent)
        } else if (v == mBinding.security) {
            val data = bundleOf("type" to 1)
            val intent = Intent(this, MeasureActivity::class.java)
            intent.putExtras(data)
            startActivity(intent)
        }
    }
}
