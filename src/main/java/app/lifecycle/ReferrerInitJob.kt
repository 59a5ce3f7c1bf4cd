/*
 * Each run waits for conversion data, stores the attribution flags, then publishes whether an
 * update is needed.
 */
package app.lifecycle

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import util.AppsFlyerCallback

/**
 * Waits for the install attribution, stores whether the install came from a campaign
 * ("wifi_install_refer") and that it is resolved, then posts the install state.
 */
class ReferrerInitJob {
    suspend fun run() {
        // filterNotNull().first() returns the first non-null map: at once if one is already held,
        // otherwise after waiting for it.
        val data = AppsFlyerCallback.conversionData.filterNotNull().first()
        InstallReferHelper.referPrefs.edit()
            .putBoolean("wifi_install_refer", data["af_status"] == "Non-organic")
            .putBoolean("wifi_has_resolved_refer", true)
            .apply()
        // postValue lets this run off the main thread; needsReferUpdate is read after both flags
        // are applied.
        InstallReferHelper.wifiInstallState.postValue(InstallReferHelper.needsReferUpdate())
    }
}
