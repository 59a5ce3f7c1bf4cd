/*
 * Shows the outcome of a connection attempt from two intent extras, along with a native ad and
 * four shortcut tiles. initViews reads "success" and "name", then uses success to pick the icon,
 * the status string, the action label and the action-card listener. The tiles route through
 * onClick, which starts MeasureActivity with an integer "type" extra or MainActivity with "vpn"
 * set to true, then finishes this screen. The window setup matches the cleaning result screen: a
 * transparent status bar with dark icons over an edge-to-edge layout.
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
import com.verygood.wifiassistant.R
import com.zennora.pelrario.assistant.databinding.ActivityConnectedBinding
import app.pelrario.activity.BackClickListener
import app.pelrario.activity.ConnectedBackClickListener
import app.pelrario.activity.ConnectedConfirmClickListener
import app.pelrario.activity.ViewBindingActivity

class ConnectedActivity : ViewBindingActivity<ActivityConnectedBinding>(),View.OnClickListener {

    override fun inflateBinding(inflater: LayoutInflater): ActivityConnectedBinding {
        return ActivityConnectedBinding.inflate(inflater)
    }

    /**
     * finish() follows the when on every call, so any view routed here closes the screen, whether
     * or not it matched a branch.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.testIcon -> {
                startActivity(Intent(this, MeasureActivity::class.java).apply {
                    putExtras(bundleOf("type" to 0))
                })
            }
            binding.cleanIcon -> {
                startActivity(Intent(this, MeasureActivity::class.java).apply {
                    putExtras(bundleOf("type" to 2))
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
        }
        finish()
    }

    override fun initViews() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = (android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true


        binding.backImage.setOnClickListener(BackClickListener(this))
        binding.adView.observeLifecycle(
            lifecycle,
            NativeAdSlot.WifiConnectedPlacement,
            AdSlot.WifiConnectedSlot
        )
        // A missing "success" extra counts as success, and a missing "name" extra gives null.
        val success = intent.getBooleanExtra("success", true)
        binding.nameText.text = intent.getStringExtra("name")
        binding.appIcon.setImageResource(
            if (success) R.drawable.connected_icon else R.drawable.connected_fail
        )
        binding.linkStateText.text = getString(if (success) R.string.link_successfully else R.string.link_fail)
        // The back image always uses BackClickListener, but the action card changes with success:
        // on success it gets the return label and ConnectedBackClickListener, on failure the retry
        // label and ConnectedConfirmClickListener.
        if (success){
            binding.actionText.text = getString(R.string.return_text)
            binding.actionCard.setOnClickListener(ConnectedBackClickListener(this))
        }else{
            binding.actionText.text = getString(R.string.try_again)
            binding.actionCard.setOnClickListener(ConnectedConfirmClickListener(this))
        }
        // Unlike the action card, the four tiles are bound the same way whether the connection
        // succeeded or failed.
        binding.cleanIcon.bindClick(this)
        binding.testIcon.bindClick(this)
        binding.securityIcon.bindClick(this)
        binding.vpnIcon.bindClick(this)
    }
}
