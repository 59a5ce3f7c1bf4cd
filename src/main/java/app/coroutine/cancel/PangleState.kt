/*
 * Holds one process-wide flag that starts false; nothing here resets it.
 */
package app.coroutine.cancel

/**
 * The Pangle-ready flag: set once Pangle has finished initialising; AdConfig.initAds then loads the
 * Pangle placements too.
 */
object PangleState {
    var ready = false
}
