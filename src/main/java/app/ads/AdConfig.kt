/*
 * Holds the ad limits as JSON, taken from a Base64 string in remote config or from the built-in
 * default, and gates ads on today's click and show counts. initAds starts the placement loads.
 * getConfig decodes again on every call, so getMaxClick, getMaxShow and canShowAd each re-read the
 * config.
 */
package app.ads

import android.util.Base64
import util.CoroutineUtils.app
import app.config.remoteConfig
import app.coroutine.cancel.PangleState
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.google.gson.annotations.SerializedName
import com.verygood.wifiassistant.R
import org.json.JSONObject

object AdConfig {
    /**
     * Base64 of a JSON config, used whenever the remote string is empty; decoded with NO_WRAP in
     * getConfig.
     */
    var defaultConfigBase64 = "eyJtYXhfc2hvdyI6MzAsIm1heF9jbGljayI6MTAsIm5hIjpbeyJwIjoxMCwiYWRtb2JJZCI6ImNhLWFwcC1wdWItODkyMjQzNjY4MDYyMzgzOC8xNzQ3NjY4Njk5In1dLCJpbiI6W3sicCI6MTAsImFkbW9iSWQiOiJjYS1hcHAtcHViLTg5MjI0MzY2ODA2MjM4MzgvOTg1MTcwNTIxMiJ9XSwicGkiOiI5ODA0NTI0MzEiLCJwbiI6Ijk4MDQ1MjQzMiJ9"

    /**
     * Built only on first access, from the pag_sdk_key string resource and the launcher icon.
     */
    val configLazy = lazy {
        PAGConfig.Builder().appId(app().getString(R.string.pag_sdk_key))
            .appIcon(R.mipmap.ic_launcher).debugLog(false).build()
    }

    fun initAds() {
        NativeAdSlot.MainPlacement.load()
        AdIdListLoader.MeasureSource.load()
        // AdMob placements always load; the PAG placements only once PangleState.ready is set.
        if (PangleState.ready) {
            PagInterstitialIdListLoader.MeasureSource.load()
            AdSlot.MainSlot.load()
        }
    }

    data class Config(
        @SerializedName("admobId")
        val adId: String,
        @SerializedName("p")
        val priority: Int
    ) {
        constructor() : this("", 0)
    }

    /**
     * optInt gives 0 when the key is missing, which includes the empty object getConfig falls back
     * to.
     */
    fun getMaxClick() = this.getConfig().optInt("max_click")

    fun getMaxShow() = this.getConfig().optInt("max_show")
    fun getConfig(): JSONObject {
        // Remote config wins when present; any failure yields an empty object
        return runCatching {
            val config =
                Base64.decode(remoteConfig().getString("ass_ad_config_remote").takeIf { it.isNotEmpty() }
                    ?: defaultConfigBase64, Base64.NO_WRAP).let { String(it) }
            JSONObject(config)
        }.getOrDefault(JSONObject("{}"))

    }

    /**
     * Both counts must stay below their caps; with an empty config both caps are 0, so 0 < 0 is
     * false and no ad is allowed.
     */
    fun canShowAd() =
        DailyAdStats.todayClicks < getMaxClick() && DailyAdStats.todayShows < getMaxShow()
}
