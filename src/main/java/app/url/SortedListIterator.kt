/*
 * Adapts a SortedList to Kotlin's Iterator by index, calling size() on each hasNext and get(index)
 * on each next.
 */
package app.url

import androidx.recyclerview.widget.SortedList

/** Walks a SortedList from its first item to its last. */
internal class SortedListIterator(private val list: SortedList<*>) : Iterator<Any> {
    private var index = 0

    override fun hasNext() = index < list.size()

    override fun next(): Any = list.get(index++)!!
}
