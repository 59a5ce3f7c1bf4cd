/*
 * Stand-in for the shadowsocks VPN engine's service data (see ShadowsocksService.kt).
 */
package service

import android.os.IBinder
import app.service.ServiceState

/** The running service's state, its connection and its bandwidth listeners with their intervals. */
class ServiceData {
    var state = ServiceState.Stopped

    @JvmField
    var callable: ServiceCallable? = null

    val bandwidthListeners = mutableMapOf<IBinder, Long>()
}
