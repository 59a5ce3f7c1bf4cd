/*
 * Base for an ad placement that pairs a name with a BaseAdLoader. takeCachedAd consumes the
 * loader's cache one entry at a time and starts a reload whenever the entry is stale, the cache
 * runs empty or no ad comes out. Subclasses supply the loader and the ordered ad IDs.
 */
package app.ads

import android.os.SystemClock
import app.lifecycle.InstallReferHelper
import kotlinx.coroutines.Job
import util.CoroutineUtils.log

abstract class PlacementSlot<T>(protected val placementName: String) {

    protected abstract val loader: BaseAdLoader<T>

    abstract fun getAdIds():List<String>

    fun load(): Job = loader.loadAd(this)

    fun hasCachedAd(): Boolean = loader.hasCache()

    fun takeCachedAd(): T? {

        // Bails out only when the cache is empty and the config disallows ads; a cached ad is
        // still served when showing is disallowed.
        if (!loader.hasCache() && !AdConfig.canShowAd()) {
            return null
        }
        // Placements listed in "not_show_in_audit" are hidden during review.
        if (!InstallReferHelper.needsReferUpdate()) {
            // The list is split on commas without trimming, so a space after a comma keeps that
            // name from matching.
            val negativeList = AdConfig.getConfig().optString("not_show_in_audit").split(",")
            if (placementName in negativeList) {
                log("${placementName}审核模式不展示")
                return null
            }
        }
        val adTypeName = when(this) {
            is AdIdListLoader -> "插屏广告"
            is PagInterstitialIdListLoader -> "穿山甲插屏广告"
            is NativeAdSlot -> "原生广告"
            else -> "穿山甲原生广告"
        }

        // pollFirst removes the entry, so an expired ad is discarded rather than kept for later.
        val cached = loader.cache.pollFirst()
        if (cached != null) {
            // Cached ads expire after 50 minutes.
            if (SystemClock.elapsedRealtime() - cached.preloadTime >= 3000_000) {
                log("缓存${adTypeName}超时")
                loader.loadAd(this)
                return null
            }
            log("${adTypeName}读取缓存成功")
            // Refills only after the last entry is taken. An unexpired entry with a null ad falls
            // through to another load and a null return.
            if (loader.cache.isEmpty()) {
                loader.loadAd(this)
            }
            val ad = cached.ad
            if (ad != null) {
                return ad
            }
        }
        loader.loadAd(this)

        return null
    }

}
