/*
 * Listens to one Pangle native ad's interaction events, bumping the shared daily counters and
 * logging what is left under AdConfig's caps.
 */
package app.ads

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import util.CoroutineUtils

/**
 * Counts the Pangle native ad's impressions and clicks in DailyAdStats, as NativeAdListener does
 * for AdMob.
 */
class PangleNativeAdHandler : PAGNativeAdInteractionListener {
    override fun onAdShowed() {
        // The logged remainder uses the updated total: with a show cap of 10 and this the third
        // show, it logs 7.
        DailyAdStats.todayShows += 1
        CoroutineUtils.log("穿山甲原生广告展示，今日剩余展示次数 ${AdConfig.getMaxShow() - DailyAdStats.todayShows}")
    }

    override fun onAdClicked() {
        DailyAdStats.todayClicks += 1
        CoroutineUtils.log("穿山甲原生广告点击，今日剩余点击次数 ${AdConfig.getMaxClick() - DailyAdStats.todayClicks}")
    }
}
