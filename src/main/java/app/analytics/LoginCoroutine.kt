/*
 * Gathers app and device attributes into a string map on the IO dispatcher and sends it through
 * the API client's login call. Any Throwable from building or sending the map is caught, so invoke
 * returns normally.
 */
package app.analytics

import com.appsflyer.AppsFlyerLib
import app.coroutine.cancel.ActivityFinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiClient
import util.CoroutineUtils
import java.util.TimeZone
import java.util.UUID

class LoginCoroutine {
    suspend operator fun invoke() {
    try {
        withContext(Dispatchers.IO) {
            val payload = mutableMapOf<String, String>()
            val appsflyerId =
                AppsFlyerLib.getInstance().getAppsFlyerUID(CoroutineUtils.appContext())
            // A null ID is stored as an empty string.
            payload["appsflyer_id"] = appsflyerId ?: ""
            payload["bundle_id"] = CoroutineUtils.appContext().packageName
            payload["timestamp"] = System.currentTimeMillis().toString()
            // A UUID without hyphens has 32 hex characters, and the first 16 of them become the
            // nonce.
            payload["nonce"] = UUID.randomUUID().toString().replace("-", "").substring(0, 16)
            payload["idfa"] = ActivityFinder.identifier()
            payload["version"] = "104"
            payload["user_id"] = ActivityFinder.identifier()
            payload["timezone"] = TimeZone.getDefault().id

            ApiClient.service.login(payload)
        }
    } catch (e: Throwable) {
        e.message
    }
}
}
