/*
 * Remapping function shaped for Map.compute on a cache keyed by a string pair: it keeps at most
 * one profile per key and collects the ids of revived profiles.
 */
package app.profile

import androidx.appcompat.view.SubscriptionStatusCodes
import com.github.shadowsocks.database.Profile
import java.util.function.BiFunction

/**
 * Decides what the cache keeps for [profile]'s key: an active cached profile stays as it is (a
 * duplicate); an obsolete one takes the new password, method and UDP fallback, becomes active
 * again and has its id added to [ids] for a later update; otherwise [profile] itself is kept.
 */
class UpdateEntry(
    private val ids: LinkedHashSet<Long>,
    private val profile: Profile
) : BiFunction<Pair<String, String>, Profile?, Profile?> {
    /**
     * A null old, or one that is USER_CONFIGURED, falls to else and is replaced by profile. For
     * example, an OBSOLETE old with id 7 stays the same object but becomes ACTIVE with profile's
     * password, method and udpFallback, and 7 joins ids. The set ignores a repeated id and keeps
     * first-seen order.
     */
    override fun apply(key: Pair<String, String>, old: Profile?): Profile? = when (old?.subscription) {
        SubscriptionStatusCodes.ACTIVE -> old
        SubscriptionStatusCodes.OBSOLETE -> old.apply {
            password = profile.password
            method = profile.method
            udpFallback = profile.udpFallback
            subscription = SubscriptionStatusCodes.ACTIVE
            ids.add(id)
        }
        else -> profile
    }
}
