/*
 * Supplies Kotlin Random values from a java.util.Random made lazily for each thread, so threads
 * never share one generator's state.
 */
package generator

import kotlin.random.Random

/** Random numbers from one java.util.Random per thread. */
class FallbackGenerator : Random() {
    private val local = ThreadLocal.withInitial { java.util.Random() }

    // The upper bitCount bits of a random int; none for bitCount 0.
    override fun nextBits(bitCount: Int): Int = local.get()!!.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
