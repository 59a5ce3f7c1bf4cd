package app.fragment

import android.net.wifi.ScanResult
import android.view.View

import androidx.lifecycle.lifecycleScope

import kotlin.Unit

import kotlinx.coroutines.launch

/**
 * Shows scanned Wi-Fi networks in the home page list.
 */
class ScanResultsHandler(public val homeFragment: HomeFragment) : Function1<List<ScanResult>, Unit> {
    
    /**
     * Handles the scanned Wi-Fi networks.
     * @param results scanned networks
     */
    override fun invoke(results: List<ScanResult>) {
        handleScanResults(results)
    }
    
    /**
     * Builds the list items and updates the page.
     * @param results scanned networks
     */
    private fun handleScanResults(results: List<ScanResult>) {
        // The item list is built from a mutable copy, so the caller's results list is not changed.
        val items = homeFragment.viewModel.listItems(results.toMutableList())
        homeFragment.binding.empty.visibility = if (items.isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        homeFragment.adapter.submitList(items)
        
        homeFragment.updateWifiState()
        
        // Nothing found yet: scan again after a delay
        if (results.isEmpty()) {
            homeFragment.lifecycleScope.launch(block = WifiScanCoroutine())
        } else {
            homeFragment.adapter.submitList(items)
        }
    }
}
