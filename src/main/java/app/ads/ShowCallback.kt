package app.ads

/**
 * The show callback is the same no-op-safe wrapper as ResumeCallback.
 */
typealias ShowCallback = ResumeCallback
