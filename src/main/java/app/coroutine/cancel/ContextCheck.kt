/*
 * Fold step for CoroutineContext.fold(false, ContextCheck).
 */
package app.coroutine.cancel

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement

/** kotlinx's private hasCopyableElements fold: true once an element is a CopyableThreadContextElement. */
object ContextCheck : (Boolean, CoroutineContext.Element) -> Boolean {
    /**
     * Once found is true it stays true, so any copyable element makes the whole fold true; an
     * empty context keeps the initial false.
     */
    override fun invoke(found: Boolean, element: CoroutineContext.Element) = found || element is CopyableThreadContextElement<*>
}
