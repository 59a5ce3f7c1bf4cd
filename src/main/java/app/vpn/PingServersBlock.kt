/*
 * Pings each server with a non-empty address in parallel and adds those that reply to the shared
 * selected list. One async job per server runs in the receiver scope, and pingAll awaits all of
 * them before it returns.
 */
package app.vpn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.io.InputStreamReader
import kotlin.math.roundToInt

internal class PingServersBlock(
    private val servers: List<IpConfig>,
    private val manager: VpnManager,
    private val selected: MutableList<IpConfig>
) {

    suspend fun CoroutineScope.pingAll() = servers
        .filter {
            it.address.isNotEmpty()
        }
        .map { config ->
            async {
                val average = try {
                    // Sends three echoes with an overall deadline of 2 seconds (iputils rejects "2.2").
                    val process = Runtime.getRuntime().exec(arrayOf("ping", "-c", "3", "-w", "2", config.address))
                    val outputText = InputStreamReader(process.inputStream, Charsets.UTF_8).use { it.readText() }
                    process.destroy()
                    // From "rtt min/avg/max/mdev = 10.1/12.6/15.0/1.2 ms", the text from " = "
                    // splits on "/" so index 1 is "12.6", which rounds to 13.
                    if (outputText.contains("avg")) {
                        val params =
                            outputText.substring(outputText.indexOf(" = "))
                        val values = params.split("/")
                        val average = values[1]
                        average.toFloat().roundToInt()
                    } else {
                        -1
                    }
                } catch (e: Exception) {
                    -1
                }
                // Errors give -1, so only positive averages count; the lock stops parallel jobs
                // from adding at the same time.
                if (average > 0) {
                    synchronized(selected) { selected += config }
                }
            }
        }.map {
            it.await()
        }

}
