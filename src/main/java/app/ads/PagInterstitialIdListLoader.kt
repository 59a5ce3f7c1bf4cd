/*
 * Supplies one Pangle interstitial ad id from the "pi" config key, along with
 * PagInterstitialLoader, to PlacementSlot for four named placements.
 */
package app.ads

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd

sealed class PagInterstitialIdListLoader(
    place: String
) : PlacementSlot<PAGInterstitialAd>(place) {
    override fun getAdIds(): List<String> =
        try {
            // Each call yields exactly one id; only a throw from AdConfig.getConfig gives an empty
            // list.
            listOf(AdConfig.getConfig().optString("pi"))
        } catch (e: Throwable) {
            emptyList()
        }

    override val loader: BaseAdLoader<PAGInterstitialAd> get() {
        return source
    }

    private val source: BaseAdLoader<PAGInterstitialAd> = PagInterstitialLoader

    object MeasureSource : PagInterstitialIdListLoader("Measure")

    object WConnectSource : PagInterstitialIdListLoader("WConnect")

    object VConnectSource : PagInterstitialIdListLoader("VConnect")

    object LaunchSource : PagInterstitialIdListLoader("Launch")
}
