/*
 * Narrows the click callback to a view type V. onSingleClick is final, and a click from a view of
 * another type throws ClassCastException.
 */
package ui

import android.view.View
import click.ClickListener

object Clicks {
    /** A guarded click listener whose [onClick] receives the view as its own type [V]. */
    abstract class OnSingleClickListener<V> : ClickListener() {
        @Suppress("UNCHECKED_CAST")
        final override fun onSingleClick(v: View) = onClick(v as V)

        protected abstract fun onClick(v: V)
    }
}
