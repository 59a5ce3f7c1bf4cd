/*
 * Picks a VPN server, stores it as a Shadowsocks profile and publishes the connection state
 * through `statusRepository`. `openVpn` checks for a network, then waits at least 2.2 s while
 * `pingAndSelectProfile` pings servers and `saveProfile` stores one of the responders and records
 * its id in prefs. It then waits for an ad and sets `Loading`. The service callbacks drive the
 * rest. `stateChanged` starts a one-second timer on `Connected`, resets on `Stopped`, and reopens
 * when `vpnRunning` was set. `release` tears down the service binding and binds again.
 */
package app.vpn

import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.net.ConnectivityManager
import android.os.RemoteException
import android.os.SystemClock
import app.ads.AdIdListLoader
import app.ads.PagInterstitialIdListLoader
import app.aidl.IShadowsocksService
import app.aidl.TrafficStats
import app.aidl.VpnServiceConnection
import com.zennora.pelrario.assistant.app.App
import app.log.ErrorLogger
import app.prefs.AppPrefs
import app.service.ServiceState
import app.session.SessionHolder
import util.CoroutineUtils
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.Profile
import java.io.IOException
import java.sql.SQLException
import java.util.NoSuchElementException
import java.util.Timer
import vpn.VpnTraffic
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * As a Kotlin object it is created on first access, which is when `init` binds to the service with
 * this object as the callback.
 */
object VpnManager : VpnServiceConnection.Callback {
    /**
     * The last `IpConfig` passed to `saveProfile`.
     */
    var profile: IpConfig? = null

    val serviceConnection = VpnServiceConnection()
    val statusRepository = SessionHolder.createStatusRepository()
    /**
     * Reset to 0 by `openVpn` after a successful ping and on `ServiceState.Stopped`.
     */
    val connectedSeconds = MutableStateFlow(0)

    /** Running totals of the bytes received and sent, once a second. */
    val traffic = flow {
        // The flow is cold, so each collector runs its own loop until it is cancelled; the values
        // are device-wide totals since boot, not per-VPN counts.
        while (true) {
            emit(VpnTraffic(android.net.TrafficStats.getTotalRxBytes(), android.net.TrafficStats.getTotalTxBytes()))
            delay(1000L)
        }
    }

    /**
     * Created on `Connected` and cancelled before a new one is made, on `Stopped`, and in
     * `openVpn`.
     */
    var statsTimer: Timer? = null
    /**
     * Uses the `elapsedRealtime` clock, so wall-clock changes do not affect it.
     */
    var connectStartTime = 0L
    var vpnRunning = false
    var userStopped = false
    var connectJob: Job? = null
    var disconnectJob: Job? = null

    /**
     * Every assignment is pushed to `statusRepository`, including one that repeats the current
     * value.
     */
    var vpnState: VpnState = VpnState.Connecting
        set(value) {
            field = value
            statusRepository.update(value)
        }

    init {
        serviceConnection.connect(CoroutineUtils.getContext(), this)
    }

    fun saveProfile(ip: IpConfig) {
        profile = ip
        val profile = Profile(0).apply {
            host = ip.address
            this.name = ip.name
            remotePort = ip.port
            method = "CHACHA20-IETF-POLY1305"
            password = ip.pwd
            id = 0L
        }
        // A null max, for example from an empty table, falls back to 0.
        profile.userOrder = PrivateDatabase.getProfileDao().getMaxUserOrder() ?: 0L
        profile.id = PrivateDatabase.getProfileDao().insert(profile)
        val profileDao = PrivateDatabase.getProfileDao()
        // The profile is read back by the id that insert returned; an unopenable database becomes
        // an `IOException`, which `pingAndSelectProfile`'s `runCatching` turns into false.
        val savedProfile = try {
            profileDao.getProfileById(profile.id)
        } catch (e: SQLiteCantOpenDatabaseException) {
            throw IOException(e)
        } catch (e: SQLException) {
            ErrorLogger.logException(e)
            null
        }
        // Falls back to a freshly created default profile when the saved one can't be read
        val p = savedProfile ?: Profile(0).apply {
            id = 0L
            userOrder = PrivateDatabase.getProfileDao().getMaxUserOrder() ?: 0L
            id = PrivateDatabase.getProfileDao().insert(this)
        }
        // Later reads of the `profileId` preference get the saved profile's id, or the fallback
        // profile's id.
        AppPrefs.prefs.putLong("profileId", p.id)
    }

    /**
     * When the selected server equals the default, the whole list is pinged; otherwise only the
     * selected one is. A list such as [address ""] returns false without pinging.
     */
    suspend fun pingAndSelectProfile(): Boolean {
        val servers = if (ServerConfig.selectedServer == ServerConfig.defaultServer) {
            ServerConfig.loadServers()
        } else {
            listOf(ServerConfig.selectedServer)
        }

        if (servers.none { it.address.length > 0 }) {
            return false
        }
        return runCatching {
            val results = mutableListOf<IpConfig>()

            // `PingServersBlock` runs on the IO dispatcher and fills `results`.
            withContext(Dispatchers.IO) { PingServersBlock(servers, this@VpnManager, results).run { pingAll() } }

            if (results.isEmpty()) {
                false
            } else {
                // A time-seeded random pick among the servers that answered.
                saveProfile(results.random(Random(System.currentTimeMillis())))
                true
            }
        }.getOrDefault(false)
    }

    fun openVpn() {
        // Cancelling the previous job keeps two connect attempts from running at once.
        connectJob?.cancel()
        val cm = CoroutineUtils.getContext().getSystemService(ConnectivityManager::class.java)
        if (cm.activeNetwork == null) {
            CoroutineUtils.showToast("No network.")
            vpnState = VpnState.Disconnected
            return
        }
        // Starts the ad load early so it may already be cached when checked below.
        AdIdListLoader.VConnectSource.load()
        connectJob = CoroutineUtils.getContext().launch {
            runCatching {
                vpnState = VpnState.Idle
                // Together the two tasks make the attempt last at least 2.2 s: a ping that answers
                // in 500 ms still waits for `timerJob`, and a slower ping is cut off at 2.2 s.
                val timerJob = async { delay(2200L) }
                val pingDeferred = async {
                    withTimeoutOrNull(2200L) { pingAndSelectProfile() }
                }
                timerJob.join()
                // A timed-out ping (null) still goes on to connect
                if (pingDeferred.await() == false) {
                    CoroutineUtils.showToast("Connect fail, please try again later.")
                    vpnState = VpnState.Disconnected
                    return@launch
                }
                statsTimer?.cancel()
                connectedSeconds.value = 0
                userStopped = true
                // Waits up to 13.4 s for an ad only when neither loader has one cached.
                if (!AdIdListLoader.VConnectSource.hasCachedAd() && !PagInterstitialIdListLoader.VConnectSource.hasCachedAd()) {
                    withTimeoutOrNull(13400L) {
                        AdIdListLoader.VConnectSource.load().join()
                    }
                }
                vpnState = VpnState.Loading
            }
        }
    }

    /**
     * When `vpnRunning` is set, only the notification is refreshed. Otherwise the state becomes
     * `Failed`, and after 2.2 s `userStopped` is set and the notification refreshed.
     */
    fun disconnect() {
        if (vpnRunning) {
            App.refreshNotification()
        } else {
            vpnState = VpnState.Failed
            disconnectJob = CoroutineUtils.getContext().launch {
                delay(2200L)
                userStopped = true
                App.refreshNotification()
            }
        }
    }

    override fun stateChanged(state: ServiceState) {
        when (state) {
            ServiceState.Connected -> {
                connectStartTime = SystemClock.elapsedRealtime()
                statsTimer?.cancel()
                // A non-daemon timer whose first run is 1 s after connecting, then every second.
                val timer = Timer(false)
                timer.schedule(ElapsedTimeTask(), 1000L, 1000L)
                statsTimer = timer
                vpnState = VpnState.Connected
            }
            ServiceState.Stopped -> {
                vpnState = VpnState.Connecting
                statsTimer?.cancel()
                connectedSeconds.value = 0
                if (vpnRunning) {
                    // The flag is cleared before calling `openVpn`, so only a `Stopped` that
                    // arrives while running triggers the reconnect.
                    vpnRunning = false
                    openVpn()
                }
            }
            else -> return
        }
    }

    /**
     * Service-reported stats are ignored; `traffic` reads the system counters.
     */
    override fun trafficUpdated(stats: TrafficStats) {
    }

    override fun onServiceConnected(service: IShadowsocksService) {
        val state = try {
            // The service's int state is used as an index into `ServiceState.values()`. An
            // out-of-range index throws and is caught, so the notification is not refreshed.
            ServiceState.values()[service.state]
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (state == ServiceState.Connected) {
            App.refreshNotification()
        }
    }

    override fun onServiceDisconnected() {}

    override fun onBinderDied() {}

    // Tears down the current service binding and binds again
    override fun release() {
        val context = CoroutineUtils.getContext()
        val s = serviceConnection.getService()
        // The callback is unregistered only while registered; a `RemoteException` from a dead
        // service is ignored.
        if (s != null && serviceConnection.isRegistered) {
            try {
                s.unregisterCallback(serviceConnection.getServiceCallback())
            } catch (_: RemoteException) {}
        }
        serviceConnection.setRegistered(false)
        if (serviceConnection.getBound()) {
            try {
                // Android throws `IllegalArgumentException` when the connection is not bound,
                // which is ignored here.
                context.unbindService(serviceConnection)
            } catch (_: IllegalArgumentException) {}
        }
        serviceConnection.setBound(false)
        try {
            // `unlinkToDeath` throws `NoSuchElementException` when no death link exists.
            serviceConnection.getBinder()?.unlinkToDeath(serviceConnection, 0)
        } catch (_: NoSuchElementException) {}
        serviceConnection.setBinder(null)
        try {
            serviceConnection.getService()?.stopListeningForBandwidth(serviceConnection.getServiceCallback())
        } catch (_: RemoteException) {}
        serviceConnection.setService(null)
        serviceConnection.setCallback(null)
        // Binds again with this object as the callback, as `init` did.
        serviceConnection.connect(CoroutineUtils.getContext(), this)
    }
}
