/*
 * Publishes AppsFlyer's conversion data in a shared StateFlow for other code to read.
 */
package util

import com.appsflyer.AppsFlyerConversionListener
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Receives AppsFlyer's install attribution; the referrer job (ReferrerInitJob) reads it.
 */
class AppsFlyerCallback : AppsFlyerConversionListener {
    companion object {
        /** The conversion data of this install, null until AppsFlyer has delivered it. */
        val conversionData = MutableStateFlow<Map<String, Any>?>(null)
    }

    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
        // A null map becomes an empty one, so readers can tell delivered but empty from not yet
        // (null).
        conversionData.value = data ?: emptyMap()
    }

    override fun onConversionDataFail(error: String?) {
        // Failure only logs, and conversionData stays null.
        CoroutineUtils.log("conversion data fail: $error")
    }
}
