/*
 * Exposes ServerConfig.loadServers as a no-argument function whose result is typed as Any.
 */
package app.pelrario.activity

import app.vpn.ServerConfig

internal object SharedInstanceProvider : () -> Any {
    override fun invoke(): Any {
        return ServerConfig.loadServers()
    }
}
