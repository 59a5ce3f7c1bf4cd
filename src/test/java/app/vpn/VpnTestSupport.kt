/*
 * Supplies the helpers the VPN tests share. It writes the remote server list through a properties
 * file that the remote-config instance fetches and activates. It binds a created
 * `VpnEngineService` and resets `VpnManager` to a fixed starting state. It hands started-service
 * intents to the engine and advances the main looper, either by a clock step or until a real-time
 * condition holds. Call `remoteServers` or `remoteServerList` before `bindEngine` or a connect, so
 * the list is active when servers are loaded.
 */
package app.vpn

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import app.service.VpnServiceControl
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import service.VpnEngineService
import java.io.File
import java.time.Duration

/** What the VPN tests share: the remote server list, the bound engine, and Android's service delivery. */
object VpnTestSupport {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Puts the servers (address to name) into "vpn_remote" through the remote-config settings file. */
    fun remoteServers(vararg servers: Pair<String, String>) {
        // Each server becomes a JSON object with a fixed port, code and password; the array is
        // then Base64-encoded without line wraps.
        val json = servers.joinToString(",", "[", "]") { (address, name) ->
            """{"address":"$address","port":8388,"code":"SG","pwd":"secret","name":"$name"}"""
        }
        remoteServerList(Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP))
    }

    /** Puts [value] as it is into "vpn_remote" through the remote-config settings file. */
    fun remoteServerList(value: String) {
        val file = File.createTempFile("remote", ".properties").apply { deleteOnExit() }
        file.writeText("vpn_remote=$value\n")
        // The file's path is published through a system property, which the remote-config fetch
        // reads.
        System.setProperty("remote.config.file", file.path)
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        // Resetting the selection keeps one test's picked server from carrying over into the next.
        ServerConfig.selectedServer = ServerConfig.defaultServer
    }

    /** Lets binding reach a created engine service (Robolectric binds nothing by itself) and rebinds VpnManager. */
    fun bindEngine(): VpnEngineService {
        val service = Robolectric.buildService(VpnEngineService::class.java).create().get()
        // Robolectric then answers a bind to the engine's component with this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, VpnEngineService::class.java), service.onBind(Intent())
        )
        // Releasing and resetting these fields makes every test start in Connecting, not stopped
        // by the user and with no profile; the idle lets the bind callback run.
        VpnManager.release()
        VpnManager.vpnState = VpnState.Connecting
        VpnManager.userStopped = false
        VpnManager.profile = null
        idle()
        return service
    }

    /** Hands the start / stop commands the app sent to the engine service, as Android would. */
    fun deliverCommands(service: VpnEngineService) {
        while (true) {
            // Drains the started-service queue, forwarding only intents that carry a profile id or
            // the stop action, with start id 1.
            val intent = shadowOf(app).nextStartedService ?: break
            if (intent.hasExtra(VpnServiceControl.EXTRA_PROFILE_ID) || intent.action == VpnServiceControl.ACTION_STOP) {
                service.onStartCommand(intent, 0, 1)
            }
        }
        idle()
    }

    /**
     * `idleFor` moves the looper clock forward by `millis` and runs the tasks that come due; 0
     * runs only what is due now.
     */
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper until [done] holds: the ping runs in a real process, in real time. */
    fun idleUntil(done: () -> Boolean) {
        // The 15 s real-time cap keeps a ping that never finishes from hanging the test; the final
        // idle runs whatever the last check left posted.
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(50)
        }
        idle()
    }
}
