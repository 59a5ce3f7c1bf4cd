/*
 * Each call to create returns a new, independent store.
 */
package tasks

import flush.WifiStateStore

object WifiStateStores {
    fun create() = WifiStateStore()
}
