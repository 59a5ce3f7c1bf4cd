package app.http2

/** Http/2 Settings. */
class Http2Settings {
    /** Bit set of the setting ids that hold a value. */
    var set = 0
    val values = IntArray(10)

    fun set(id: Int, value: Int) {
        if (id < 0 || id >= values.size) {
            return // Discard unknown settings.
        }

        // Bit id marks that id as present, so a stored zero differs from unset.
        val bit = 1 shl id
        set = set or bit
        values[id] = value
    }

    // Setting 7 holds the initial window size; 65535 is used when it is unset.
    fun getInitialWindowSize(): Int {
        val bit = 1 shl 7
        return if ((set and bit) != 0) values[7] else 65535
    }

    fun mergeFrom(other: Http2Settings) {
        for (i in 0..9) {
            // Settings absent from other keep their current value here.
            if ((other.set and (1 shl i)) == 0) continue
            set(i, other.values[i])
        }
    }
}
