package app.coroutine.cancel

/**
 * The Pangle-ready flag: set once Pangle has finished initialising; AdConfig.initAds then loads the
 * Pangle placements too.
 */
object o0O0Ooo_2 {
    var o0oooO = false
}
