/*
 * Orders configs by priority, highest first: priorities 10 and 5 sort as 10, 5.
 */
package app.ads

import java.util.Comparator

class ConfigPriorityComparator : Comparator<AdConfig.Config> {
    override fun compare(o1: AdConfig.Config, o2: AdConfig.Config) = compareValues(o2.priority, o1.priority)
}
