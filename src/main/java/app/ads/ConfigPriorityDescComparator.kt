/*
 * Sorts configs highest priority first, because o2 is compared before o1.
 */
package app.ads

import java.util.Comparator

class ConfigPriorityDescComparator : Comparator<AdConfig.Config> {
    override fun compare(o1: AdConfig.Config, o2: AdConfig.Config) = compareValues(o2.priority, o1.priority)
}
