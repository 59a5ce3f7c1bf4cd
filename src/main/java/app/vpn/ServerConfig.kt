/*
 * Builds the server list from the Base64 JSON held in the remote config value vpn_remote, always
 * putting the Smart default first and dropping entries with an empty address.
 */
package app.vpn

import android.util.Base64
import app.config.RemoteConfig
import app.json.JsonConverter

object ServerConfig {

    var cachedServerList: String = ""
    val defaultServer = IpConfig("", 0, "Smart", "", "Smart Service")
    var selectedServer: IpConfig = defaultServer

    fun loadServers(): ArrayList<IpConfig> {
        val remote = RemoteConfig.instance.getString("vpn_remote")
        if (remote.isNotEmpty()) {
            cachedServerList = remote
        }
        // An empty remote value falls back to the last non-empty one stored in cachedServerList.
        val source = remote.ifEmpty {
            cachedServerList
        }
        // A value that is not Base64 gives no servers, like one that is not a server list.
        return (runCatching {
            val bytes = Base64.decode(source, Base64.NO_WRAP)
            val json = String(bytes)
            JsonConverter.fromJson<List<IpConfig>>(json, IpConfigListType().type)
        }.getOrNull() ?: listOf())
            .filter {
                it.address.isNotEmpty()
            }
            .let {
                arrayListOf(defaultServer).apply {
                    addAll(it)
                }
            }
    }

}
