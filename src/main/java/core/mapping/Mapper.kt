/*
 * Converts any value, given Coil request options, into a nullable Comparable.
 */
package core.mapping

import coil.request.Options

interface Mapper<T, V> {
    fun map(value: Any, context: Options): Comparable<*>?
}
