/*
 * Orders ScanResults by signal level, strongest first; other element types throw
 * ClassCastException.
 */
package wifi.scan

import android.net.wifi.ScanResult
import java.util.Comparator

class RssiComparator<T> : Comparator<T> {
    override fun compare(s0: T, s1: T): Int =
        (s1 as ScanResult).level.compareTo((s0 as ScanResult).level)
}
