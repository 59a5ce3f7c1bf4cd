/*
 * Lists servers and sends the one the user taps back to the caller. The adapter's callback puts
 * the item under "server" in a result intent, sets RESULT_OK and closes the screen, while the back
 * button is handled by its own listener.
 */
package com.zennora.pelrario.assistant.activity

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.pelrario.activity.ServerBackClickListener
import app.pelrario.activity.ServerListAdapter
import app.pelrario.activity.ViewBindingActivity
import com.zennora.pelrario.assistant.databinding.ActivityServerBinding

class ServerActivity : ViewBindingActivity<ActivityServerBinding>() {
    /**
     * The adapter is built lazily, so it is created when initViews first attaches it to the list.
     */
    private val adapter: ServerListAdapter by lazy {
        ServerListAdapter {
            val intent = Intent()
            intent.putExtra("server", it)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityServerBinding {
        return ActivityServerBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        // Set the color of Status Bar (icon -> white; status -> transparent)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Layout flags let content draw behind the status bar. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // is needed for the transparent statusBarColor to take effect.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT

        mBinding.backButton.setOnClickListener(ServerBackClickListener(this))

        mBinding.locationList.adapter = adapter
    }
}
