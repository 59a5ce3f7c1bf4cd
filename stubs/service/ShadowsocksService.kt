/*
 * Stand-in for the shadowsocks VPN engine behind app.aidl.IShadowsocksService (not served by any
 * registry). It keeps the profile it is started with, moves through the service states and
 * reports them, and traffic, to the registered callbacks. It opens no tunnel.
 */
package service

import android.os.RemoteCallbackList
import app.aidl.IShadowsocksService
import app.aidl.IShadowsocksServiceCallback
import app.service.ServiceState
import com.github.shadowsocks.database.PrivateDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** The service's binder: the AIDL stub casts itself to this class. */
class ShadowsocksService : IShadowsocksService.ServiceStub(), CoroutineScope by MainScope() {
    @JvmField
    var serviceData: ServiceData? = ServiceData()

    private val callbacks = RemoteCallbackList<IShadowsocksServiceCallback>()

    override fun getState() = serviceData!!.state.ordinal

    override fun registerCallback(cb: IShadowsocksServiceCallback) {
        callbacks.register(cb)
    }

    override fun unregisterCallback(cb: IShadowsocksServiceCallback) {
        stopListeningForBandwidth(cb)
        callbacks.unregister(cb)
    }

    override fun stopListeningForBandwidth(cb: IShadowsocksServiceCallback) {
        serviceData!!.bandwidthListeners.remove(cb.asBinder())
    }

    /** Connects with the stored profile of that id; without one it stops. */
    fun start(profileId: Long) {
        changeState(ServiceState.Connecting)
        val profile = PrivateDatabase.getProfileDao().getProfileById(profileId)
        serviceData!!.callable = profile?.let { ServiceCallable(it) }
        changeState(if (profile == null) ServiceState.Stopped else ServiceState.Connected)
    }

    fun stop() {
        changeState(ServiceState.Stopping)
        serviceData!!.callable = null
        changeState(ServiceState.Stopped)
    }

    private fun changeState(state: ServiceState) {
        serviceData!!.state = state
        val name = serviceData!!.callable?.profile?.name
        broadcast { it.stateChanged(state.ordinal, name, null) }
    }

    fun broadcast(call: (IShadowsocksServiceCallback) -> Unit) {
        val count = callbacks.beginBroadcast()
        try {
            for (i in 0 until count) call(callbacks.getBroadcastItem(i))
        } finally {
            callbacks.finishBroadcast()
        }
    }
}
