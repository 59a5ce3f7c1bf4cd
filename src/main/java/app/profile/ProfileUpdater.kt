package app.profile

import com.github.shadowsocks.database.Profile

/**
 * Stores each profile in [cache] under its (host, name) key, letting [UpdateEntry]
 * decide the stored value, and returns what ends up in the cache.
 */
class ProfileUpdater(
    private val cache: LinkedHashMap<Pair<String, String>, Profile>,
    private val ids: LinkedHashSet<Long>
) : (Profile) -> Profile {
    /**
     * If UpdateEntry returns null, compute removes the entry and the !! throws
     * NullPointerException.
     */
    override fun invoke(profile: Profile) = cache.compute(
        profile.host to profile.name,
        UpdateEntry(ids, profile)
    )!!
}
