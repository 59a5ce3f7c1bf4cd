/*
 * Base type for cancellation callbacks, plus an identity-hash hex string for any object.
 */
package app.coroutine.cancel

/** kotlinx's internal CancelHandler and hexAddress, which Kotlin code outside kotlinx cannot reach. */
abstract class CancelHandler {
    abstract fun cancel(cause: Throwable)
}

/**
 * Built from identityHashCode, not hashCode, so overriding equals or hashCode leaves it unchanged;
 * hash 255 gives ff.
 */
internal val Any.hexAddress: String
    get() = Integer.toHexString(System.identityHashCode(this))
