package app.vpn

import app.json.reflect.TypeHolder

/**
 * Subclassing keeps List<IpConfig> in the generic supertype, where erasure cannot drop it.
 */
class IpConfigListType : TypeHolder<List<IpConfig>>() {

}
