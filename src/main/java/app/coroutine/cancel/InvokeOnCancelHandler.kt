/*
 * Wraps a lambda as a CancelHandler that passes each cancel cause straight to it.
 */
package app.coroutine.cancel

class InvokeOnCancelHandler(
    private val onCancel: (Throwable) -> Unit
) : CancelHandler() {
    override fun cancel(cause: Throwable) {
        onCancel(cause)
    }

    override fun toString(): String {
        return "InvokeOnCancel[${onCancel.javaClass.simpleName}@${hexAddress}]"
    }
}
