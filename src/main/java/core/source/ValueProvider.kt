/*
 * Exposes a titled, possibly null value through two read-only properties.
 */
package core.source

interface ValueProvider{
    val title: String
    val value: Any?
}
