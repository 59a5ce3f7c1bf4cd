/*
 * Switches the main screen's fragment when the checked radio button changes. Any id other than the
 * VPN button, including -1 when the check is cleared, shows HomeFragment.
 */
package ui

import android.widget.RadioGroup
import app.fragment.HomeFragment
import app.fragment.VpnFragment
import com.verygood.wifiassistant.R
import com.zennora.pelrario.assistant.activity.MainActivity

/**
 * Shows VpnFragment when the VPN button is checked, HomeFragment otherwise.
 */
class MainRadioListener(private val activity: MainActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val clazz = if (checkedId == R.id.vpn_button) VpnFragment::class.java else HomeFragment::class.java
        activity.showFragment(activity.findOrCreateFragment(clazz))
    }
}
