/*
 * Declares a closed set of named native-ad placements that share one loader, with each placement's
 * ad id list holding the single "pn" entry read from the shared ad config.
 */
package app.ads

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd

sealed class AdSlot(placementName: String) : PlacementSlot<PAGNativeAd>(placementName) {

    override val loader = PagNativeLoader

    // Falls back to an empty list if the config cannot be read
    override fun getAdIds(): List<String> =
        runCatching { listOf(AdConfig.getConfig().optString("pn")) }.getOrDefault(emptyList())

    /**
     * Each slot object differs from the others only by the placement name passed to the base
     * class.
     */
    object MainSlot : AdSlot("Main")
    object WifiDialogSlot : AdSlot("WifiDialog")
    object WifiConnectedSlot : AdSlot("WifiConnected")
    object TestedSlot : AdSlot("Tested")
    object SecuritySlot : AdSlot("Security")
    object CleanedSlot : AdSlot("Cleaned")
    object VpnMainSlot : AdSlot("VpnMain")
    object VpnResultSlot : AdSlot("VpnResult")
}
