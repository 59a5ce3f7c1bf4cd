/*
 * Listens to one native-ad request. It counts clicks and impressions in DailyAdStats, and on a
 * load failure it logs the ad id and resumes the waiting coroutine with an empty wrapper.
 */
package app.ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import util.CoroutineUtils

class NativeAdListener(
    private val adId: String,
    private val continuation: CancellableContinuation<AdWrapper<NativeAd>>
) : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()
        DailyAdStats.todayClicks += 1
        CoroutineUtils.log("原生广告点击，今日剩余点击次数 ${AdConfig.getMaxClick() - DailyAdStats.todayClicks}")
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        CoroutineUtils.log("原生广告加载失败，广告ID:$adId，原因：${adError.message}")
        // AdWrapper(null, false) tells the suspended caller that no ad was loaded. A continuation
        // can be resumed only once.
        continuation.resume(AdWrapper(null, false))
    }

    override fun onAdImpression() {
        // Shows are counted when an impression is reported, not when the ad loads.
        DailyAdStats.todayShows += 1
        CoroutineUtils.log("原生广告展示，今日剩余展示次数 ${AdConfig.getMaxShow() - DailyAdStats.todayShows}")
    }
}
