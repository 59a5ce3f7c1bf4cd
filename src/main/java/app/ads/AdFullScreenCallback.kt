/*
 * Counts interstitial clicks and shows into DailyAdStats and forwards show and dismiss events to
 * optional lambdas set by the caller. A failed show also runs the dismiss lambda, so the caller's
 * after-ad path runs either way.
 */
package app.ads

import util.CoroutineUtils.log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AdFullScreenCallback : FullScreenContentCallback() {
    var clickCount = 0
    var onShowCallback: (() -> Unit)? = null
    var onDismissCallback: (() -> Unit)? = null
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        onDismissCallback?.invoke()
    }

    override fun onAdClicked() {
        super.onAdClicked()
        DailyAdStats.todayClicks++
        if (++clickCount > 1) {
            DailyAdStats.lastDoubleClickTime = System.currentTimeMillis()
        }
        "插屏广告点击，今日剩余点击次数 ${AdConfig.getMaxClick() - DailyAdStats.todayClicks}".log()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        "插屏广告显示失败，原因：${adError.message}".log()
        onDismissCallback?.invoke()
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        DailyAdStats.todayShows++
        "插屏广告展示，今日剩余展示次数 ${AdConfig.getMaxShow() - DailyAdStats.todayShows}".log()
        onShowCallback?.invoke()

    }
}
