/*
 * Defines the native-ad placements as singleton slots that all load through AdMobNativeLoader.
 * Their ad unit IDs come from the "na" array of the ad config, ordered by priority.
 */
package app.ads

import com.google.android.gms.ads.nativead.NativeAd

abstract class NativeAdSlot(placementName: String) : PlacementSlot<NativeAd>(placementName) {

    /**
     * Elapsed-realtime millis of the last show, set by ShowWhenResumeCoroutine; it stays 0 until
     * then.
     */
    var shownAtMillis: Long = 0

    val name get() = placementName

    override val loader: BaseAdLoader<NativeAd> = AdMobNativeLoader

    object MainPlacement : NativeAdSlot("Main")

    object WifiDialogPlacement : NativeAdSlot("WifiDialog")

    object WifiConnectedPlacement : NativeAdSlot("WifiConnected")

    object TestedPlacement : NativeAdSlot("Tested")

    object SecurityPlacement : NativeAdSlot("Security")

    object CleanedPlacement : NativeAdSlot("Cleaned")

    object VpnMainPlacement : NativeAdSlot("VpnMain")

    object VpnResultPlacement : NativeAdSlot("VpnResult")

    /**
     * A non-object entry makes optJSONObject return null and the loop throw, so runCatching turns
     * any parse failure into an empty list.
     */
    override fun getAdIds(): List<String> = runCatching {
        val adArray = AdConfig.getConfig().optJSONArray("na") ?: return emptyList()
        val items = mutableListOf<AdConfig.Config>()
        for (i in 0 until adArray.length()) {
            val item = adArray.optJSONObject(i)
            items.add(
                AdConfig.Config(
                    item.optString("admobId"),
                    item.optInt("p")))
        }
        items.sortedWith(ConfigPriorityComparator()).map { it.adId }
    }.getOrDefault(emptyList())

}
