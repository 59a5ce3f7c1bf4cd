package app.pelrario.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.vpn.VpnManager
import com.zennora.pelrario.assistant.activity.GuideActivity
import com.zennora.pelrario.assistant.activity.MainActivity

class MainToGuideAction(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // The guide opens only when the flag is true and the VPN state counts as connecting
        // (Connecting, Toggled off or Disconnected); otherwise nothing happens.
        if (it && VpnManager.vpnState.isConnecting) {
            val context: Context = activity
            val intent = Intent(context, GuideActivity::class.java)
            intent.putExtras(bundleOf())
            // Android needs NEW_TASK only when starting from a context that is not an Activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
