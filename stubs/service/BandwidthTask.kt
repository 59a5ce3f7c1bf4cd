/*
 * Stand-in for the shadowsocks VPN engine's bandwidth reporting (see ShadowsocksService.kt).
 */
package service

import android.os.Process
import app.aidl.IShadowsocksServiceCallback
import app.aidl.TrafficStats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Adds [cb] as a bandwidth listener and, until it is removed, sends it this app's traffic every
 * [timeout] ms while the service is connected.
 */
class BandwidthTask(
    private val service: ShadowsocksService,
    private val cb: IShadowsocksServiceCallback,
    private val timeout: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val data = service.serviceData!!
        data.bandwidthListeners[cb.asBinder()] = timeout
        val uid = Process.myUid()
        val startTx = android.net.TrafficStats.getUidTxBytes(uid)
        val startRx = android.net.TrafficStats.getUidRxBytes(uid)
        var lastTx = startTx
        var lastRx = startRx
        while (data.bandwidthListeners.containsKey(cb.asBinder())) {
            delay(timeout)
            val tx = android.net.TrafficStats.getUidTxBytes(uid)
            val rx = android.net.TrafficStats.getUidRxBytes(uid)
            val profile = data.callable?.profile
            if (profile != null && data.bandwidthListeners.containsKey(cb.asBinder())) {
                cb.trafficUpdated(profile.id, TrafficStats((tx - lastTx) * 1000 / timeout, (rx - lastRx) * 1000 / timeout, tx - startTx, rx - startRx))
            }
            lastTx = tx
            lastRx = rx
        }
    }
}
