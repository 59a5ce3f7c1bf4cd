/*
 * Reads interstitial ad unit ids from the "in" array of AdConfig and orders them by each entry's
 * "p" value using ConfigPriorityDescComparator. It then hands them, along with
 * AdMobInterstitialLoader, to PlacementSlot for four named placements.
 */
package app.ads

import com.google.android.gms.ads.interstitial.InterstitialAd
import org.json.JSONArray
import org.json.JSONObject

sealed class AdIdListLoader(
    place: String
) : PlacementSlot<InterstitialAd>(place) {
    override fun getAdIds(): List<String> =
        try {
            AdConfig.getConfig()
                .optJSONArray("in")
                ?.mapObject { AdConfig.Config(it.optString("admobId"), it.optInt("p")) }
                ?.sortedWith(ConfigPriorityDescComparator())
                ?.map { it.adId }
                ?: emptyList()
        } catch (e: Throwable) {
            // Reached when any step of the chain throws, such as an "in" element that is not a
            // JSON object; a missing "in" array also gives an empty list.
            emptyList()
        }

    override val loader: BaseAdLoader<InterstitialAd> get() {
        return source
    }

    private val source: BaseAdLoader<InterstitialAd> = AdMobInterstitialLoader

    object MeasureSource : AdIdListLoader("Measure")

    object WConnectSource : AdIdListLoader("WConnect")

    object VConnectSource : AdIdListLoader("VConnect")

    object LaunchSource : AdIdListLoader("Launch")
}

private fun <R> JSONArray.mapObject(transform: (JSONObject) -> R) = (0 until length()).map { transform(getJSONObject(it)) }
