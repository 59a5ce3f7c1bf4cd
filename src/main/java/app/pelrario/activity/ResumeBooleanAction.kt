/*
 * When invoked, resumes the waiting coroutine with true; a continuation can be resumed only once,
 * so a second invoke throws.
 */
package app.pelrario.activity

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ResumeBooleanAction(private val continuation: CancellableContinuation<Boolean>) : () -> Unit {
    public override fun invoke() {
        continuation.resume(true)
    }
}
