/*
 * Holds one integer constant, zero, restricted to the library group.
 */
package app.tracking

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object Defaults {
    const val DEFAULT_VALUE = 0
}
