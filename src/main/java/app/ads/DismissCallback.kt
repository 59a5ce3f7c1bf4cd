/*
 * Makes an optional callback always invocable, using a no-op when it is null.
 */
package app.ads

class DismissCallback(callback: (() -> Unit)?) : () -> Unit by (callback ?: {})
