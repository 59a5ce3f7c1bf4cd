/*
 * Loads ads for a placement by trying its ids in order and keeps successes in a cache. Subclasses
 * supply loadSingleAd. loadAd runs its guards in order: caps, ids, a running load, then cache. It
 * then starts a coroutine that stops at the first id that loads.
 */
package app.ads

import android.os.SystemClock
import util.CoroutineUtils.app
import util.CoroutineUtils.log
import com.google.android.gms.ads.AdRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.LinkedList

abstract class BaseAdLoader<T> {
    private val adRequest = AdRequest.Builder().build()
    val cache = LinkedList<AdWrapper<T>>()
    abstract suspend fun loadSingleAd(
        adRequest: AdRequest, adId: String,
    ): AdWrapper<T>

    private var loadJob: Job? = null
    /**
     * Each access launches a fresh no-op coroutine, giving callers a Job to wait on when no load
     * starts.
     */
    private val emptyJob: Job get() = app().launch {}
    /**
     * An entry counts as fresh for 3,000,000 ms (50 minutes) of elapsedRealtime after its wrapper
     * was built; this check removes no stale entries.
     */
    fun hasCache() = this.cache.any { SystemClock.elapsedRealtime() - it.preloadTime < 3000000 }
    fun loadAd(adType: PlacementSlot<T>): Job {
        val adTypeName = when (adType) {
            is AdIdListLoader -> "插屏广告"
            is PagInterstitialIdListLoader -> "穿山甲插屏广告"
            is NativeAdSlot -> "原生广告"
            else -> "穿山甲原生广告"
        }
        if (!AdConfig.canShowAd()) {
            return emptyJob
        }
        // Copied so pollFirst consumes this copy only.
        val list = LinkedList(adType.getAdIds())
        if (list.isEmpty()) {
            "$adTypeName id为空".log()
            return emptyJob
        }
        val job = loadJob
        // A load still running is returned as is, so repeated calls share one job.
        if (job?.isActive == true) {
            "${adTypeName}已在加载流程中...".log()
            return job
        }
        if (hasCache()) {
            "${adTypeName}已有缓存".log()
            return emptyJob
        }
        "${adTypeName}开始加载".log()
        loadJob = app().launch {
            runCatching {
                // Try the ids in order and keep the first ad that loads
                repeat(list.size) {
                    // A null or empty id ends the whole attempt, not just this step; exceptions
                    // from loadSingleAd are swallowed by runCatching.
                    val adId = list.pollFirst().takeIf { it.isNullOrEmpty().not() } ?: return@launch
                    val adWrapper = loadSingleAd(adRequest, adId)
                    if (adWrapper.loadSuccess) {
                        this@BaseAdLoader.cache.offer(adWrapper)
                        return@launch
                    }
                }
            }
        }
        return loadJob!!
    }
}
