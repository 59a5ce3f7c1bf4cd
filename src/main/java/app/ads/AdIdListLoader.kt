package app.ads

import com.google.android.gms.ads.interstitial.InterstitialAd

sealed class AdIdListLoader(
    place: String
) : PlacementSlot<InterstitialAd>(place) {
    override fun getAdmobIds(): List<String> =
        try {
            // Entries of "in" are ordered by "p" with ConfigPriorityDescComparator, and only
            // admobId is kept. A missing array or any thrown error gives no ids.
            AdConfig.getConfig()
                .optJSONArray("in")
                ?.mapObject { AdConfig.ConfigItem(it.optString("admobId"), it.optInt("p")) }
                ?.sortedWith(ConfigPriorityDescComparator())
                ?.map { it.adId }
                ?: emptyList()
        } catch (e: Throwable) {
            emptyList()
        }

    override fun getCache(): BaseAdLoader<InterstitialAd> {
        return source
    }

    /**
     * Every placement shares the one AdMobInterstitialLoader.
     */
    private val source: BaseAdLoader<InterstitialAd> = AdMobInterstitialLoader

    object MeasureSource : AdIdListLoader("Measure")

    object WConnectSource : AdIdListLoader("WConnect")

    object VConnectSource : AdIdListLoader("VConnect")

    object LaunchSource : AdIdListLoader("Launch")
}
