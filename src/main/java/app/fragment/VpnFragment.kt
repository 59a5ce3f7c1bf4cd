/*
 * Drives the VPN page by binding the connect button, the server picker and the ad view, then
 * keeping the icons and traffic labels in step with flows collected in the view lifecycle scope. A
 * tap on the button checks for an active network, reads VpnManager.vpnState, and then connects
 * (asking for VPN permission first if needed) or disconnects. The icon changes only when
 * viewModel.uiState emits. The server label and flag are read from ServerConfig.selectedServer at
 * setup and again whenever the server screen returns. onResume can replay one tap when
 * AppState.autoConnect is set.
 */
package app.fragment

import app.ads.AdSlot
import app.ads.NativeAdSlot

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.VpnService
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.animation.LinearInterpolator

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope

import click.ClickWrapper

import com.verygood.wifiassistant.R
import com.zennora.pelrario.assistant.activity.ServerActivity
import com.zennora.pelrario.assistant.databinding.FragmentVpnBinding

import kotlinx.coroutines.launch

import util.AppState
import util.CoroutineUtils
import util.bytesSize

import app.vpn.ServerConfig
import app.vpn.VpnFragmentController
import app.vpn.VpnManager
import app.vpn.VpnState
import vpn.VpnTraffic

class VpnFragment() : BindingFragment<FragmentVpnBinding>(), View.OnClickListener {

    val viewModel by lazy { VpnFragmentController(this) }

    /**
     * Spins vpnAnim through a full turn every 911 ms and restarts forever until cancel() is
     * called. It is lazy, so it is built on first use, after binding exists. The connecting state
     * starts it, and the idle and connected states cancel it.
     */
    val rotateAnimator by lazy {
        ObjectAnimator.ofFloat(binding.vpnAnim, "rotation", 0f, 360f).apply {
            duration = 911
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
    }

    /**
     * Receives the result of the system VPN consent screen. Only RESULT_OK starts the connection;
     * any other code, such as the user backing out, shows a toast and leaves the state as it is.
     */
    private val vpnPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode)  {
                Activity.RESULT_OK -> VpnManager.openVpn()
                else -> {
                    CoroutineUtils.showToast(CoroutineUtils.appContext().getString(R.string.please_turn_on_vpn))
                }
            }
        }

    /**
     * The result code is ignored: whenever the server screen returns, the label and flag are
     * re-read from ServerConfig.selectedServer.
     */
    private val serverLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        updateStatusText()
    }
    /**
     * Shows the idle state.
     */
    fun showIdleState() {
        binding.forbid.visibility = View.GONE
        rotateAnimator.cancel()
        binding.vpnAnim.visibility = View.GONE
        binding.vpn.setImageResource(R.drawable.vpn_idle)
        binding.tapTip.visibility = View.VISIBLE
        binding.connectStatus.visibility = View.GONE
    }
    fun updateStatusText() {
        binding.country.text = ServerConfig.selectedServer.name
        binding.flag.setImageResource(ServerConfig.selectedServer.flagResource)
    }
    override fun initViews() {
        // Pad the root by the status bar height
        val root = binding.root
        val activity = requireActivity()
        
        // On API 30+ the height is the top status-bar inset of the current window. Below that it
        // is the system status_bar_height dimension, or 0 if that resource is not found, which
        // leaves no extra top padding.
        val statusBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API 30+: read the status bar insets from the window metrics
            val metrics = activity.windowManager.currentWindowMetrics
            metrics.windowInsets.getInsets(WindowInsets.Type.statusBars()).top
        } else {
            // Older versions: read the status_bar_height dimension
            val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) activity.resources.getDimensionPixelSize(resourceId) else 0
        }
        // Only the top padding is replaced; the left, right and bottom padding of the layout are
        // kept.
        root.setPadding(root.paddingLeft, statusBarHeight, root.paddingRight, root.paddingBottom)
        updateStatusText()
        binding.adView.observeLifecycle(
            viewLifecycleOwner.lifecycle,
            NativeAdSlot.VpnMainPlacement,
            AdSlot.VpnMainSlot
        )
        // All three views route their clicks through ClickWrapper.Listener to this fragment's
        // onClick, which tells them apart by identity.
        binding.vpn.setOnClickListener(ClickWrapper.Listener(this))
        binding.forbid.setOnClickListener(ClickWrapper.Listener(this))
        binding.locationC.setOnClickListener(ClickWrapper.Listener(this))
        // Tied to the view lifecycle, so collection stops when the view is destroyed and starts
        // again with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect {
                when (it) {
                    is VpnState.Connected -> {
                        showConnectedState()
                    }
                    is VpnState.Disconnected -> {
                        showIdleState()
                    }
                    else ->  {
                        // Any state other than Connected or Disconnected shows the connecting look
                        // only while isConnecting is true; otherwise it falls back to idle.
                        if (it.isConnecting)
                            showConnectingState()
                        else {
                            showIdleState()
                        }
                    }
                }
            }
        }
        // Traffic speed
        viewLifecycleOwner.lifecycleScope.launch {
            // The first emission is shown as it is, and each later one as the difference from the
            // previous. For example, download totals of 5000 and then 8000 show 5000 and then
            // 3000.
            var last: VpnTraffic? = null
            VpnManager.traffic.collect {
                val previous = last
                if (previous == null) {
                    showBytes(false, it.download)
                    showBytes(true, it.upload)
                    last = it
                    return@collect
                }
                showBytes(false, it.download - previous.download)
                showBytes(true, it.upload  - previous.upload)
                last = it
            }
        }
        // The state details (and the result screen), then the connected timer.
        viewLifecycleOwner.lifecycleScope.launch { VpnInitLivesJob(this@VpnFragment).run() }
        viewLifecycleOwner.lifecycleScope.launch { collectVpnLives() }
    }
    /**
     * bytesSize splits the count into a number text and a unit, and "/s" is appended. isUpload
     * chooses the up label over the down label.
     */
    private fun showBytes(isUpload: Boolean, bytes: Long) {
        val (text, unit) = bytes.bytesSize()
        if (isUpload) {
            binding.up.text = "${text} ${unit}/s"
        } else {
            binding.down.text = "${text} ${unit}/s"
        }
    }
    /**
     * Unlike the idle and connected states, this shows the forbid view and starts the spinner.
     */
    private fun showConnectingState() {
        binding.forbid.visibility = View.VISIBLE
        binding.vpn.setImageResource(R.drawable.vpn_conting) // connecting icon
        binding.tapTip.visibility = View.VISIBLE
        binding.connectStatus.visibility = View.GONE
        rotateAnimator.start()
        binding.vpnAnim.visibility = View.VISIBLE
    }
    /**
     * Shows the connected state.
     */
    fun showConnectedState() {
        binding.forbid.visibility = View.GONE

        rotateAnimator.cancel()
        binding.vpnAnim.visibility = View.GONE
        binding.tapTip.visibility = View.GONE
        binding.connectStatus.visibility = View.VISIBLE
        binding.vpn.setImageResource(R.drawable.vpn_connect)
        binding.connectStatus.text = CoroutineUtils.appContext().getString(R.string.success_connect)
    }

    override fun onResume() {
        super.onResume()
        // If it's an auto-connect request, automatically toggle VPN connection
        if (AppState.autoConnect) {
            // Reset the flag so the click is not repeated
            AppState.autoConnect = false
            // Simulate clicking the VPN button
            binding.vpn.callOnClick()
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.locationC -> {
                // When this screen returns, serverLauncher refreshes the label and flag whatever
                // the result was.
                serverLauncher.launch(Intent(context, ServerActivity::class.java))
            }
            binding.vpn -> {
                val cm = CoroutineUtils.appContext().getSystemService(ConnectivityManager::class.java)
                // With no active network the tap ends here after a toast, and the VPN state is not
                // touched.
                if (cm.activeNetwork == null) {
                    CoroutineUtils.showToast("No network.")
                    return
                }
                val state = VpnManager.vpnState
                when {
                    // A tap while connecting goes down the same connect path as a tap while
                    // disconnected. A state that is none of connecting, disconnected or connected
                    // does nothing.
                    state.isConnecting || state is VpnState.Disconnected -> {
                        // Check VPN permission, then connect
                        if (VpnService.prepare(CoroutineUtils.appContext()) == null) {
                            VpnManager.openVpn()
                        } else {
                            val vpnIntent = VpnService.prepare(CoroutineUtils.appContext())
                            vpnPermissionLauncher.launch(vpnIntent)
                        }
                    }
                    state.isConnected -> {
                        // Disconnect the active connection
                        VpnManager.disconnect()
                    }
                }
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentVpnBinding {
        return FragmentVpnBinding.inflate(inflater)
    }
}
