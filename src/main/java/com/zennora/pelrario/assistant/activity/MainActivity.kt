/*
 * Hosts the main screen. It makes the window draw edge-to-edge under a transparent status bar with
 * dark icons, starts a login coroutine without waiting for it, observes the install state, shows
 * the home fragment and wires the bottom radio group. Screens are switched through showFragment,
 * which tags newly added fragments with their class name. findOrCreateFragment looks fragments up
 * by that same tag, so the two must stay in step. The back key depends on the current
 * VpnManager.vpnState.
 */
package com.zennora.pelrario.assistant.activity

import app.analytics.LoginCoroutine
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import com.verygood.wifiassistant.R
import com.zennora.pelrario.assistant.databinding.ActivityMainBinding
import app.fragment.HomeFragment
import kotlinx.coroutines.launch
import app.lifecycle.InstallReferHelper
import util.CoroutineUtils
import ui.MainRadioListener
import app.pelrario.activity.MainToGuideAction
import ui.ObserverAdapter
import app.pelrario.activity.ViewBindingActivity
import app.vpn.VpnManager
import app.vpn.VpnState

class MainActivity : ViewBindingActivity<ActivityMainBinding>() {

    override fun inflateBinding(inflater: LayoutInflater): ActivityMainBinding {
        return ActivityMainBinding.inflate(inflater)
    }

    override fun onBackPressed() {
        when (VpnManager.vpnState) {
            is VpnState.Idle, is VpnState.Loading -> {
                // back is ignored in these states
            }
            else -> {
                // Failed also reaches this branch and does nothing, so only states other than
                // Idle, Loading and Failed act on back, and then the task goes to the background
                // instead of the activity finishing.
                if (VpnManager.vpnState !is VpnState.Failed) {
                    moveTaskToBack(true)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent or a missing extra gives false here, which leaves the button as it is.
        if (intent?.getBooleanExtra("vpn", false) == true) {
            mBinding.vpnButton.isChecked = true
        }
    }

    fun showFragment(fragment: Fragment) {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        supportFragmentManager.fragments.forEach {
            if (it != fragment) {
                // Each other visible fragment is hidden and capped at STARTED, so it pauses while
                // the chosen one alone is resumed.
                if (it.isVisible) {
                    transaction.hide(it)
                        .setMaxLifecycle(it, Lifecycle.State.STARTED)
                }
            }
        }
        if (fragment.isAdded) {
            transaction.show(fragment)
                .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
        } else {
            // The class-name tag is the key findOrCreateFragment searches for.
            transaction.add(R.id.fragment, fragment, fragment.javaClass.name)
        }
        // The commit still goes ahead after state has been saved, but the change may then be lost
        // on restore.
        transaction.commitAllowingStateLoss()
    }

    fun findOrCreateFragment(clazz: Class<out Fragment>): Fragment {
        // The reflective newInstance needs a public no-argument constructor. A fresh instance is
        // not attached until it is passed to showFragment.
        return supportFragmentManager.findFragmentByTag(clazz.name)
            ?: clazz.newInstance()
    }


    override fun initViews() {
        WindowInsetsControllerCompat(window, window.decorView)
            .isAppearanceLightStatusBars = true
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        CoroutineUtils.scope().launch {
            LoginCoroutine().invoke()
        }

        InstallReferHelper.wifiInstallState.observe(this, ObserverAdapter(MainToGuideAction(this), 0))
        showFragment(findOrCreateFragment(HomeFragment::class.java))
        mBinding.radioGroup.setOnCheckedChangeListener (MainRadioListener(this))
    }
}
