/*
 * Makes a SortedList usable wherever an Iterable is expected, such as for-loops.
 */
package app.url

import androidx.recyclerview.widget.SortedList

internal class SortedListIterable(val list: SortedList<*>) : Iterable<Any> {
    override fun iterator() = SortedListIterator(list)
}
