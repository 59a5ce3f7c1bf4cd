/*
 * Stand-in for the shadowsocks VPN engine's running connection (see ShadowsocksService.kt).
 */
package service

import com.github.shadowsocks.database.Profile

/** The connection the service runs, for [profile]. */
class ServiceCallable(@JvmField val profile: Profile)
