/*
 * Gives one way to reach Firebase Remote Config: instance calls getInstance on every read, and
 * remoteConfig() returns the same.
 */
package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The app's access to the remote config values ("ass_ad_config_remote", "vpn_remote", ...).
 */
object RemoteConfig {
    val instance: FirebaseRemoteConfig get() = FirebaseRemoteConfig.getInstance()
}

fun remoteConfig(): FirebaseRemoteConfig = RemoteConfig.instance
