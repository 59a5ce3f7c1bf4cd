/*
 * Drives the VPN screen's views from a stream of VPN states: run collects the view model's state
 * flow and hands each value to handleState. handleState first chooses the visual treatment, either
 * calling the fragment's show methods or setting binding views and the rotate animator directly.
 * It then separately checks the state's connected or connecting flag against
 * VpnManager.userStopped to decide whether to open VpnResponseActivity.
 */
package app.fragment

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import util.CoroutineUtils
import app.vpn.VpnManager
import app.vpn.VpnState
import com.verygood.wifiassistant.R
import com.zennora.pelrario.assistant.activity.VpnResponseActivity

/**
 * Collects the VPN state of the fragment's view model and updates the UI for each state.
 */
class VpnInitLivesJob(private val fragment: VpnFragment) {

    /**
     * The collect never completes, hence the Nothing return type, so the caller's coroutine must
     * be cancelled to stop it.
     */
    suspend fun run(): Nothing = fragment.viewModel.uiState.collect { handleState(it) }

    private fun handleState(state: VpnState) {

        if (state is VpnState.Toggled) {
            if (state.active) {
                fragment.showConnectedState()
            } else {
                fragment.showIdleState()
            }
        } else if (state == VpnState.Connected) {
            fragment.showConnectedState()

        } else if (state == VpnState.Idle) {
            // Sets the views directly instead of calling a show method, showing the starting text
            // with the animator spinning; the Failed branch below does the same with the closing
            // text but leaves tapTip as it was.
            fragment.binding.forbid.visibility = View.VISIBLE
            fragment.binding.tapTip.visibility = View.GONE
            fragment.binding.connectStatus.visibility = View.VISIBLE
            fragment.binding.vpnAnim.visibility = View.VISIBLE
            fragment.binding.vpn.setImageResource(R.drawable.vpn_connect)
            fragment.rotateAnimator.start()
            fragment.binding.connectStatus.text = CoroutineUtils.appContext().getString(R.string.starting_vpn)

        } else if (state == VpnState.Connecting) {
            fragment.showIdleState()

        } else if (state == VpnState.Failed) {
            fragment.binding.forbid.visibility = View.VISIBLE
            fragment.binding.connectStatus.visibility = View.VISIBLE
            fragment.binding.vpnAnim.visibility = View.VISIBLE
            fragment.binding.vpn.setImageResource(R.drawable.vpn_connect)
            fragment.rotateAnimator.start()
            fragment.binding.connectStatus.text = CoroutineUtils.appContext().getString(R.string.closing_vpn)

        } else if (state == VpnState.Disconnected) {
            fragment.showIdleState()

        }

        // Runs after the UI update for every state. When userStopped is set, a connected state
        // opens VpnResponseActivity with isConnect true and a connecting state with false; the
        // flag is cleared either way.
        if (state.isConnected) {
            if (VpnManager.userStopped){
                val bundle = bundleOf("isConnect" to true)
                val intent = Intent(fragment.context, VpnResponseActivity::class.java)
                intent.putExtras(bundle)
                fragment.startActivity(intent)
            }
            VpnManager.userStopped = false
        } else if (state.isConnecting) {
            if (VpnManager.userStopped){
                val bundle = bundleOf("isConnect" to false)
                val intent = Intent(fragment.context, VpnResponseActivity::class.java)
                intent.putExtras(bundle)
                fragment.startActivity(intent)
            }
            VpnManager.userStopped = false
        }
    }
}
