package app.compat

import kotlin.random.Random

/** Platform-dependent implementations; subclasses pick them by the platform they run on. */
abstract class PlatformImplementations {
    /** The random number generator to use by default. */
    abstract fun defaultPlatformRandom(): Random
}
