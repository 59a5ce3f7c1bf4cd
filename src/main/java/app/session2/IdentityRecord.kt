/*
 * Contract for records that expose a nullable key, an integer level and a name.
 */
package app.session2

interface IdentityRecord {
    fun getKey(): String?
    fun getLevel(): Int
    fun name(): String
}
