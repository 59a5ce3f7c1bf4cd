/*
 * Holds one load result, timestamped at creation for the cache freshness check.
 */
package app.ads

import android.os.SystemClock

data class AdWrapper<T>(
    val ad: T?,
    val loadSuccess: Boolean,
    val preloadTime: Long = SystemClock.elapsedRealtime()
)
