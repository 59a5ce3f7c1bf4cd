package vpn

/**
 * Running byte totals: received (download) and sent (upload).
 */
data class VpnTraffic(val download: Long, val upload: Long)
