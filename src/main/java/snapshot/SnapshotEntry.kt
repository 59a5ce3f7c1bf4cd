/*
 * An immutable record of one loaded image. The Builder takes its fields one at a time, and any it
 * is not given are built as null or 0.
 */
package snapshot

/** One loaded binary image: its name, size in bytes, uuid and base address. */
data class SnapshotEntry(val name: String?, val size: Long, val uuid: String?, val baseAddress: Long) {
    class Builder {
        var name: String? = null
        var size = 0L
        var uuid: String? = null
        var baseAddress = 0L

        fun build() = SnapshotEntry(name, size, uuid, baseAddress)
    }
}
