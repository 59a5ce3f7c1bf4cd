package app.fragment

import android.Manifest
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.coroutine.cancel.activity
import app.connect.ui.ConnectDialogFragment
import com.zennora.pelrario.assistant.activity.MainActivity
import com.zennora.pelrario.assistant.activity.MeasureActivity
import app.pelrario.activity.AzLogger
import app.pelrario.activity.ConnectStateObserver
import app.pelrario.activity.ScanObserver
import app.scan.WifiScanCallback
import com.verygood.wifiassistant.R
import com.zennora.pelrario.assistant.databinding.FragmentHomeBinding
import kotlinx.coroutines.launch
import viewmodel.WifiViewModel
import click.ClickListener
import app.ads.NativeAdSlot
import app.ads.AdSlot
import wifi.scan.WifiInfo
import wifi.scan.WifiScanner

class HomeFragment : BindingFragment<FragmentHomeBinding>(), View.OnClickListener {
    val viewModel by viewModels<WifiViewModel>()
    /**
     * Registered in a property initializer so the launcher exists before the fragment is started,
     * as the result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), WifiScanCallback(5))
    /**
     * Lazy, so the handler receives this fragment when the list is first bound in initViews.
     */
    val adapter by lazy {
        WifiListAdapter().also {
            it.onItemClick = WifiConnectHandler(this)
        }
    }

    /** The header's top margin from the layout, read before the status bar is added to it. */
    private val headerTopMargin by lazy { (binding.connectState.layoutParams as ViewGroup.MarginLayoutParams).topMargin }

    override fun inflateBinding(inflater: LayoutInflater): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(inflater)
    }

    override fun initViews() {
        binding.adView.observeLifecycle(
            lifecycle = viewLifecycleOwner.lifecycle,
            position = NativeAdSlot.MainPlacement,
            pagPosition = AdSlot.MainSlot
        )
        // Push the header below the status bar
        binding.connectState.apply {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                // On API 30+ the status bar inset comes from the activity's window metrics,
                // ignoring whether the bar is shown. Older versions read the system
                // status_bar_height dimen. Either path adds 0 when no value is found. The result
                // is added to the margin set in the layout, once however often the view is created.
                topMargin = headerTopMargin + if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    context.activity?.let {
                        it.windowManager.currentWindowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.statusBars()).top
                    } ?: 0
                } else {
                    // getIdentifier returns 0 when the resource does not exist, hence the id > 0
                    // check.
                    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
                    if (id > 0) {
                        resources.getDimensionPixelSize(id)
                    } else {
                        0
                    }
                }
            }

        }
        binding.test.setOnClickListener(ClickListener(this))
        binding.security.setOnClickListener(ClickListener(this))
        binding.vpn.setOnClickListener(ClickListener(this))
        binding.list.adapter = adapter
        permissionLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
        WifiScanner.scanResults.observe(viewLifecycleOwner, ScanObserver(ScanResultsHandler(this), 1))

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getLiveBeans().collect {
                AzLogger.now().print {
                    "wifi data $it"
                }
            }
        }

        WifiScanner.wifiEnabled.observe(
            viewLifecycleOwner,
            ConnectStateObserver(EmptyStateObserver(this))
        )
        // The label is set once during view setup; collectHomeLives refreshes it on each Wi-Fi state.
        updateWifiState()
        viewLifecycleOwner.lifecycleScope.launch { collectHomeLives() }
    }

    override fun onClick(v: View) {
        // Views are matched by equality against the bound buttons. Any other view is ignored.
        when (v) {
            binding.test -> {
                MeasureActivity.Launcher.start(0, requireContext())
            }

            binding.security -> {
                MeasureActivity.Launcher.start(1, requireContext())
            }

            binding.vpn -> {
                startActivity(Intent(context, MainActivity::class.java).apply {
                    putExtras(bundleOf("vpn" to true))
                })
            }
        }
    }

    fun updateWifiState() {
        // also returns the non-null value, so the run branch executes only when currentWifi() is
        // null.
        viewModel.currentWifi()?.also {
            binding.connectState.text = getString(R.string.wifi_connected)
        } ?: kotlin.run {
            binding.connectState.text = getString(R.string.wi_fi_not_connected)
        }
    }

    fun showConnectDialog(info: WifiInfo) {
        ConnectDialogFragment().also {
            // bundleOf throws IllegalArgumentException if WifiInfo is not a type a Bundle can
            // hold.
            it.arguments = bundleOf("info" to info)
            it.show(childFragmentManager, "Connect")
        }
    }
}
