package app.ads

/**
 * A null callback becomes a no-op, so invoking needs no null check.
 */
class ShowCallback(callback: (() -> Unit)?) : () -> Unit by (callback ?: {})
