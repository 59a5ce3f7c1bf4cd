/*
 * On false, clears the home list and shows its empty view; true leaves both untouched.
 */
package app.fragment

import androidx.core.view.isVisible

class EmptyStateObserver(private val homeFragment: HomeFragment) :
    Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        if (!value) {
            homeFragment.adapter.submitList(emptyList())
            homeFragment.binding.empty.isVisible = true
        }
    }
}
