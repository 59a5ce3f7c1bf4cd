/*
 * Tests the rules of connect and disconnect, the binder protocol of the service and its callback,
 * the profile DAO and `ProfileUpdater`. The callback and service proxies are driven so that every
 * call is marshalled through a `Parcel` and back, and the `Recorder` captures what arrives. The
 * DAO runs on an in-memory Room database.
 */
package app.vpn

import android.content.Context
import android.net.ConnectivityManager
import android.os.Parcel
import androidx.appcompat.view.SubscriptionStatusCodes
import androidx.room.Room
import app.aidl.IShadowsocksService
import app.aidl.IShadowsocksServiceCallback
import app.aidl.TrafficStats
import app.profile.ProfileUpdater
import app.vpn.VpnTestSupport.app
import app.vpn.VpnTestSupport.bindEngine
import app.vpn.VpnTestSupport.idle
import app.vpn.VpnTestSupport.remoteServerList
import app.vpn.VpnTestSupport.remoteServers
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.Profile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import service.ShadowsocksService

/** The rules of connect / disconnect, the service protocol over binder and the profile store. */
@RunWith(RobolectricTestRunner::class)
class VpnRulesTest {
    /** Records what the service sends back, as a client's callback does. */
    private class Recorder : IShadowsocksServiceCallback.CallbackStub() {
        /**
         * Each entry keeps the state code and profile name only; the message is not recorded.
         */
        val states = mutableListOf<Pair<Int, String?>>()
        val traffic = mutableListOf<Pair<Long, TrafficStats?>>()
        val persisted = mutableListOf<Long>()
        override fun stateChanged(state: Int, profileName: String?, message: String?) { states += state to profileName }
        override fun trafficUpdated(profileId: Long, stats: TrafficStats?) { traffic += profileId to stats }
        override fun trafficPersisted(profileId: Long) { persisted += profileId }
    }

    @Test
    fun withoutNetworkConnectOnlyToasts() {
        bindEngine()
        // A null active network is how "no network" is modelled here.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // The job is captured so the test can show that no new connect job was started.
        val before = VpnManager.connectJob
        VpnManager.openVpn()
        assertEquals("No network.", ShadowToast.getTextOfLatestToast())
        assertEquals(VpnState.Disconnected, VpnManager.vpnState)
        assertSame(before, VpnManager.connectJob)
    }

    @Test
    fun whenNoServerAnswersConnectFails() {
        // Loopback answers in about 0.03 ms: an average that rounds to 0 does not count.
        remoteServers("127.0.0.1" to "Loopback")
        bindEngine()
        VpnManager.openVpn()
        // The ping runs in real time; the 2.2 s limits run on the main looper's clock, after it.
        repeat(80) { idle(); Thread.sleep(50) }
        idle(2200)
        assertEquals("Connect fail, please try again later.", ShadowToast.getTextOfLatestToast())
        assertEquals(VpnState.Disconnected, VpnManager.vpnState)
        // After a failed connect the saved profile stays null.
        assertNull(VpnManager.profile)

        // A server list that is not Base64 fails the same way.
        val toasts = ShadowToast.shownToastCount()
        remoteServerList("not base64!")
        VpnManager.openVpn()
        idle(2200)
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals(VpnState.Disconnected, VpnManager.vpnState)
    }

    @Test
    fun callbackParcelsKeepTheirValues() {
        val recorder = Recorder()
        // The proxy sends each call through a transaction to the recorder stub, so values arriving
        // unchanged, including a null `TrafficStats`, prove the marshalling.
        val proxy = IShadowsocksServiceCallback.CallbackStub.CallbackProxy(recorder)
        proxy.stateChanged(2, "Tokyo", null)
        proxy.trafficUpdated(7L, TrafficStats(1, 2, 3, 4))
        proxy.trafficUpdated(8L, null)
        proxy.trafficPersisted(9L)
        assertEquals(listOf(2 to "Tokyo"), recorder.states)
        assertEquals(listOf(7L to TrafficStats(1, 2, 3, 4), 8L to null), recorder.traffic)
        assertEquals(listOf(9L), recorder.persisted)
        // For a local stub, `asInterface` returns the stub itself rather than a proxy.
        assertSame(recorder, IShadowsocksServiceCallback.CallbackStub.asInterface(recorder))
    }

    @Test
    fun serviceCallsAndCallbacksCrossTheBinder() {
        // The profile is stored first so that `engine.start(id)` can report the name "Home".
        val id = PrivateDatabase.getProfileDao().insert(Profile().apply { host = "127.0.0.1"; name = "Home" })
        val engine = ShadowsocksService()
        val service = IShadowsocksService.ServiceStub.ServiceProxy(engine)
        val recorder = Recorder()

        // The callback is registered before the start, so the recorder receives the state change.
        service.registerCallback(recorder)
        engine.start(id)
        assertEquals(engine.state, service.state)
        assertEquals("Home", recorder.states.last().second)

        // Code 4 starts bandwidth listening: the callback binder, then the interval.
        val data = Parcel.obtain().apply {
            writeInterfaceToken("com.github.shadowsocks.aidl.IShadowsocksService")
            writeStrongBinder(recorder)
            writeLong(1000L)
        }
        val reply = Parcel.obtain()
        // `readException` rethrows any exception the service wrote into the reply.
        engine.transact(4, data, reply, 0)
        reply.readException()
        // After 1000 ms exactly one traffic update arrives, carrying the profile id; after
        // listening stops, 3 more seconds bring no more.
        idle(1000)
        assertEquals(id, recorder.traffic.single().first)
        service.stopListeningForBandwidth(recorder)
        idle(3000)
        assertEquals(1, recorder.traffic.size)

        // Once the callback is unregistered, stopping the engine must add no states.
        service.unregisterCallback(recorder)
        val seen = recorder.states.size
        engine.stop()
        assertEquals(seen, recorder.states.size)
    }

    @Test
    fun daoInsertsUpdatesReadsAndDeletes() {
        // The in-memory database is used so the queries can run on the test thread and leave no
        // file behind.
        val db = Room.inMemoryDatabaseBuilder(app, PrivateDatabase::class.java).allowMainThreadQueries().build()
        val dao = db.profileDao()
        // On an empty table the maximum user order is null.
        assertNull(dao.maxUserOrder)
        val first = Profile().apply { host = "127.0.0.1"; name = "A"; remotePort = 8388; udpFallback = null; userOrder = 4 }
        first.id = dao.insert(first)
        val second = Profile().apply { host = "127.0.0.2"; name = "B"; subscription = SubscriptionStatusCodes.OBSOLETE }
        second.id = dao.insert(second)
        // The expected maximum is 5 even though only the first profile set a user order (4).
        assertEquals(5L, dao.maxUserOrder)

        first.host = "127.0.0.3"
        first.udpFallback = second.id
        // `update` returns the number of rows changed, 1 here.
        assertEquals(1, dao.update(first))
        val read = dao.getProfileById(first.id)
        assertEquals("127.0.0.3", read.host)
        assertEquals(second.id, read.udpFallback)
        // Fields left untouched keep their stored values, and `udpFallback` goes from null to the
        // second profile's id.
        assertEquals(8388, read.remotePort)
        assertEquals(SubscriptionStatusCodes.OBSOLETE, dao.getProfileById(second.id).subscription)
        assertEquals(listOf("A", "B"), dao.allProfiles.map { it.name })

        assertEquals(1, dao.deleteById(first.id))
        // The second delete finds no row and returns 0, and the lookup then returns null.
        assertEquals(0, dao.deleteById(first.id))
        assertNull(dao.getProfileById(first.id))
        db.close()
    }

    @Test
    fun updaterRefreshesObsoleteProfilesAndKeepsActiveOnes() {
        val obsolete = Profile(3).apply { host = "h"; name = "n"; password = "old"; subscription = SubscriptionStatusCodes.OBSOLETE }
        // The cache is keyed by the (host, name) pair.
        val cache = linkedMapOf(("h" to "n") to obsolete)
        val ids = LinkedHashSet<Long>()
        val updater = ProfileUpdater(cache, ids)

        val fresh = Profile().apply { host = "h"; name = "n"; password = "new" }
        // A match on an obsolete cached profile copies in the new password, marks the profile
        // ACTIVE, records its id 3 and returns the cached object.
        assertSame(obsolete, updater(fresh))
        assertEquals("new", obsolete.password)
        assertEquals(SubscriptionStatusCodes.ACTIVE, obsolete.subscription)
        assertEquals(setOf(3L), ids)
        // The profile is now active, so a second match returns it without taking the new password.
        assertSame(obsolete, updater(Profile().apply { host = "h"; name = "n"; password = "other" }))
        assertEquals("new", obsolete.password)
        val other = Profile().apply { host = "x"; name = "n" }
        // A profile with no cache entry is returned as it is.
        assertSame(other, updater(other))
    }
}
