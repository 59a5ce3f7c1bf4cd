/*
 * Shows a dialog that connects to the single Wi-Fi network passed in the "info" argument,
 * prefilled with any password saved for that SSID. A confirm press runs connectWifi, which adds a
 * WPA-PSK configuration and then waits, while a collector on WifiScanner.wifiStateStore watches
 * for Connected or Fail. Either the collector or connectWifi's timeout calls setConnecting, and
 * the connecting flag lets only the first of them show an interstitial whose ConnectCallback then
 * reports the outcome. Saved passwords live as one JSON object in shared preferences, rewritten
 * when the matching network connects.
 */
package app.connect.ui

import app.ads.AdIdListLoader
import app.ads.AdSlot
import app.ads.InterstitialShower
import app.ads.NativeAdSlot
import app.ads.PagInterstitialIdListLoader
import app.ads.InterstitialShower.showInterFromFragment
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.verygood.wifiassistant.R
import com.zennora.pelrario.assistant.databinding.DialogConnectBinding
import java.io.IOException
import java.io.StringWriter
import java.util.HashMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import util.CoroutineUtils
import viewmodel.WifiViewModel
import wifi.scan.ConnectionState
import wifi.scan.WifiInfo
import wifi.scan.WifiScanner

class ConnectDialogFragment : DialogFragment() {

    val binding by lazy {
        DialogConnectBinding.inflate(layoutInflater, FrameLayout(requireContext()), false)
    }
    /**
     * Lazy, so the app context is only read on first use; the file holds the single
     * "remembered_password" JSON entry.
     */
    private val prefs by lazy {
        CoroutineUtils.getAppContext().getSharedPreferences("wifi_password_shared", Context.MODE_PRIVATE)
    }
    /**
     * Maps SSID to password; it is refilled from preferences before each read or write so entries
     * saved since the dialog opened are kept.
     */
    private val passwordMap = HashMap<String, String>()
    private val viewModel: WifiViewModel by viewModels()
    /**
     * Set by setConnecting and cleared only in connectWifi after its first delay; while it is
     * true, further setConnecting calls do nothing.
     */
    private var connecting = false
    /**
     * Job of the latest connection attempt, kept so that a new confirm can cancel it.
     */
    private var attempt: Job? = null
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created; any result code other than RESULT_OK leaves the loading screen
     * showing.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            // "Try again" on the failure screen comes back with RESULT_OK: the input shows again.
            if (result.resultCode == Activity.RESULT_OK) {
                binding.inputGroup.visibility = View.VISIBLE
                binding.loadingGroup.visibility = View.GONE
            }
        }

    val currentInfo by lazy {
        // Null when the argument is missing; the name and password then stay empty, and
        // connectWifi returns without connecting.
        arguments?.getParcelable<WifiInfo>("info")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CusDialogStyle)
    }

    private fun loadRememberedPasswords(): HashMap<String, String> {
        // A missing entry reads as "{}" and gives an empty map; a stored "null" makes fromJson
        // return null, which also falls back to an empty map.
        return Gson().fromJson(prefs.getString("remembered_password", "{}"), object : TypeToken<HashMap<String, String>?>() {}.type) ?: HashMap()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; the dialog is stretched to
        // full width and its height fits the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    val rotationAnimator by lazy {
        // Created on first use; cancel leaves the icon at its current angle rather than resetting
        // it to zero.
        ObjectAnimator.ofFloat(binding.loading, "rotation", 0f, 360f).apply {
            duration = 1000 // 每次旋转持续时间
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
            repeatMode = ObjectAnimator.RESTART
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog ignores back presses and outside touches, so the cancel button is the way to
        // close it here.
        isCancelable = false
        binding.cancel.setOnClickListener {
            dismiss()
        }
        binding.adView.observeLifecycle(viewLifecycleOwner.lifecycle, NativeAdSlot.WifiDialogPlacement, AdSlot.WifiDialogSlot)

        passwordMap.apply {
            clear()
            putAll(loadRememberedPasswords())
        }

        val password = currentInfo?.ssid?.let { passwordMap[it] } ?: ""
        binding.pwd.setText(password)
        // The box starts checked only when a saved password was found for this SSID.
        binding.remember.isChecked = password.isNotEmpty()
        binding.wifiName.setText(currentInfo?.ssid)

        binding.showOrHide.setOnCheckedChangeListener(
            PasswordVisibilityListener(this)
        )

        viewLifecycleOwner.lifecycleScope.launch {
            WifiScanner.wifiStateStore.collectLatest { state ->
                if (state == ConnectionState.Connected) {
                    // A Connected state for any other network is reported to this dialog as a
                    // failure.
                    if (viewModel.currentWifi()?.ssid == currentInfo?.ssid) {
                        if (binding.remember.isChecked) {
                            // Example: stored {"Home":"abc"}, connecting to "Cafe" with "xyz" and
                            // remember checked gives {"Home":"abc","Cafe":"xyz"}; with it
                            // unchecked, "Cafe" is removed and "Home" is kept.
                            passwordMap.apply {
                                clear()
                                putAll(loadRememberedPasswords())
                            }
                            currentInfo?.ssid?.let { passwordMap.put(it, binding.pwd.text.toString()) }
                        } else {
                            passwordMap.apply {
                                clear()
                                putAll(loadRememberedPasswords())
                            }
                            currentInfo?.ssid?.let { passwordMap.remove(it) }
                        }
                        val editor = prefs.edit()
                        val gson = Gson()
                        val writer = StringWriter()
                        try {
                            // Writes through a JsonWriter over a StringWriter; an IOException is
                            // rethrown as Gson's unchecked JsonIOException.
                            gson.toJson(passwordMap, passwordMap.javaClass, gson.newJsonWriter(writer))
                        } catch (e: IOException) {
                            throw JsonIOException(e)
                        }
                        editor.putString("remembered_password", writer.toString())
                        editor.apply()
                        setConnecting(true)
                    } else {
                        setConnecting(false)
                    }
                } else if (state == ConnectionState.Fail) {
                    setConnecting(false)
                }
            }
        }

        binding.confirm.setOnClickListener(ActionClickListener(this, 1))
    }

    /**
     * The state becomes the success flag of ConnectCallback. Trace: confirm at 0 s, connectWifi
     * clears connecting at 2.5 s, a Connected event at 6 s calls setConnecting(true) and sets the
     * flag, so the timeout call at 17 s returns early. With no event, the call at 17 s reports
     * failure.
     */
    fun setConnecting(state: Boolean) {
        if (connecting) {
            return
        }
        connecting = true
        showInterFromFragment(this, AdIdListLoader.WConnectSource, PagInterstitialIdListLoader.WConnectSource, ConnectCallback(this, state))
        rotationAnimator.cancel()
    }

    /**
     * The total wait before the timeout report is 2500 plus 14500 ms, 17 s; connecting is cleared
     * only after the first 2.5 s.
     */
    private suspend fun connectWifi() {
        delay(2500L)
        connecting = false

        val ssid = currentInfo?.ssid ?: return
        val password = binding.pwd.text.toString()


        // WifiConfiguration takes SSID and key in double quotes, so Home becomes "Home" with
        // quotes, and the same quoted form is matched against the configured networks below.
        val ssidWithQuotes = "\"$ssid\""

        // 尝试更新配置，使新的密码生效
        val wifiConfiguration = WifiConfiguration().apply {
            SSID = ssidWithQuotes
            preSharedKey = "\"$password\""
            hiddenSSID = true
            allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
            allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
            allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
            allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
            allowedProtocols.set(WifiConfiguration.Protocol.RSN)
            status = WifiConfiguration.Status.ENABLED
        }

        val wifiManager = CoroutineUtils.getAppContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
        val networkId = wifiManager.addNetwork(wifiConfiguration)
        // addNetwork returns -1 when it fails; Fail is then pushed to the store so the collector
        // reports failure at once instead of after the timeout.
        if (networkId != -1) {
            val configuredNetworks = wifiManager.configuredNetworks
            // If no configured entry has the quoted SSID, nothing is enabled and the attempt ends
            // through the timeout.
            val targetNetwork = configuredNetworks.firstOrNull { it.SSID == ssidWithQuotes }
            targetNetwork?.let {
                // Disconnecting, then enabling with disableOthers set to true, then reconnecting
                // switches the device over to this network.
                wifiManager.disconnect()
                wifiManager.enableNetwork(it.networkId, true)
                wifiManager.reconnect()
            }
        } else {
            WifiScanner.wifiStateStore.push(ConnectionState.Fail)
        }
        // Cancelling attempt during either delay stops this coroutine, so a replaced attempt never
        // reports a timeout.
        delay(14500L)
        setConnecting(false)
    }

    /**
     * Carries the outcome chosen in setConnecting until the interstitial closes.
     */
    class ConnectCallback(private val fragment: ConnectDialogFragment, private val success: Boolean): InterstitialShower.InterstitialShowCallback {
        /**
         * Nothing happens while the ad shows; all the work waits for dismissal.
         */
        override fun shown() {
        }

        /**
         * Success publishes "connect_wifi" and closes the dialog. Failure also shows a toast, and
         * only while the fragment still has a context.
         * Both outcomes first open ConnectedActivity (ConnectActivityAction).
         */
        override fun dismissed() {
            ConnectActivityAction(fragment, success).invoke()
            if (success) {
                fragment.setFragmentResult("connect_wifi", bundleOf("result" to true))
                fragment.dismiss()
            } else {
                fragment.context?.let {
                    Toast.makeText(it, R.string.connection_failed, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The confirm button's job (ActionClickListener): one connection attempt.
     */
    class WifiConnectCoroutine(private val fragment: ConnectDialogFragment) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // A new attempt cancels the one still running, so each timeout counts from its own confirm.
            fragment.attempt?.cancel()
            // The Job of the coroutine running this block, so that the next confirm can cancel it,
            // pending delays included.
            fragment.attempt = scope.coroutineContext[Job]
            fragment.connectWifi()
        }
    }

    class PasswordVisibilityListener(private val fragment: ConnectDialogFragment) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            with(fragment.binding) {
                if (isChecked) {
                    pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    showOrHide.setButtonDrawable(R.drawable.icon_displayed)
                } else {
                    pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                    showOrHide.setButtonDrawable(R.drawable.icon_hidden)
                }
                // Puts the cursor after the last character; an empty or null text gives position
                // 0.
                pwd.setSelection(pwd.text?.length ?: 0)
            }
        }
    }

}
