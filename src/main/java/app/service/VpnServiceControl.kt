/*
 * Sends start and stop commands to the VPN engine service as startService intents.
 */
package app.service

import android.content.Intent
import app.prefs.AppPrefs
import service.VpnEngineService
import util.CoroutineUtils

/**
 * Starts the VPN service with the saved profile, or tells it to stop.
 */
object VpnServiceControl {
    const val ACTION_STOP = "app.service.STOP"
    const val EXTRA_PROFILE_ID = "profileId"

    fun start() {
        val context = CoroutineUtils.getContext()
        // The id saved under profileId, 0 when none was saved, travels as EXTRA_PROFILE_ID.
        context.startService(Intent(context, VpnEngineService::class.java)
            .putExtra(EXTRA_PROFILE_ID, AppPrefs.prefs.getLong("profileId", 0L)))
    }

    fun stop() {
        val context = CoroutineUtils.getContext()
        // Stop also goes through startService, so a service that is not running is started just to
        // handle ACTION_STOP.
        context.startService(Intent(context, VpnEngineService::class.java).setAction(ACTION_STOP))
    }
}
