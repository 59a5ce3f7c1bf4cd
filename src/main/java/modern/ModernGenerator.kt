package modern

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.Random

/** Random numbers from the platform's ThreadLocalRandom. */
class ModernGenerator : Random() {
    // The upper bitCount bits of a random int; none for bitCount 0.
    override fun nextBits(bitCount: Int): Int =
        ThreadLocalRandom.current().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
