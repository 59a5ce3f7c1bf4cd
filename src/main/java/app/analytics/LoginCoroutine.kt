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
            val payload2 = mutableMapOf<String, String>()
            val appsflyerId =
                AppsFlyerLib.getInstance().getAppsFlyerUID(CoroutineUtils.appContext())
            // A null AppsFlyer ID is sent as an empty string.
            payload2["appsflyer_id"] = appsflyerId ?: ""
            payload2["bundle_id"] = CoroutineUtils.appContext().packageName
            payload2["timestamp"] = System.currentTimeMillis().toString()
            // A UUID is 36 chars; removing the 4 dashes leaves 32 hex chars, and the first 16 are
            // kept.
            payload2["nonce"] = UUID.randomUUID().toString().replace("-", "").substring(0, 16)
            payload2["idfa"] = ActivityFinder.identifier()
            payload2["version"] = "104"
            payload2["user_id"] = ActivityFinder.identifier()
            payload2["timezone"] = TimeZone.getDefault().id

            ApiClient.service.login(payload2)
        }
    } catch (e: Throwable) {
        e.message
    }
}
}
