/*
 * Formats a byte count for display, dividing by 1024 until it is under 1024 or the unit reaches
 * TB.
 */
package util

import java.util.Locale

/**
 * Splits a byte count into a number text and its unit, in steps of 1024: 1536 gives ("1.5", "KB").
 */
fun Long.bytesSize(): Pair<String, String> {
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    var size = toDouble()
    var unit = 0
    while (size >= 1024 && unit < units.size - 1) {
        size /= 1024
        unit++
    }
    // Under 1024 the exact integer is kept, so 512 gives ("512", "B"); Locale.US keeps a dot as
    // the decimal separator.
    return (if (unit == 0) toString() else String.format(Locale.US, "%.1f", size)) to units[unit]
}
