/*
 * Forwards each observed value to block; id only labels the adapter and never affects delivery.
 */
package ui

import androidx.lifecycle.Observer

/**
 * An Observer that hands each value to block; id tells apart the adapters built for one observer
 * kind.
 */
class ObserverAdapter<T>(private val block: (T) -> Unit, val id: Int = 0) : Observer<T> {
    override fun onChanged(value: T) {
        block(value)
    }
}
