/*
 * One shared integer of flags; @JvmField makes it a plain static field for Java callers.
 */
package config

/** App-wide configuration bits. */
object AppConfig {
    @JvmField
    var flags = 0
}
