/*
 * Plain data object mapped to the Profile table. Its fields are public, and their defaults, such
 * as empty strings, route "all" and port 8388, are what a new Profile() carries into an insert.
 * ProfileDao declares the queries on it.
 */
package com.github.shadowsocks.database;

import java.util.List;

/**
 * A VPN server profile, one row of the `Profile` table.
 */
public class Profile {
    /**
     * Stays 0 until the profile is inserted; the insert statement turns 0 into NULL so SQLite
     * assigns the id.
     */
    public long id;
    public String name;
    public String host = "";
    public int remotePort = 8388;
    public String password = "";
    public String method = "";
    public String route = "all";
    public String remoteDns = "";
    public boolean proxyApps;
    public boolean bypass;
    public boolean udpdns;
    public boolean ipv6;
    public boolean metered;
    public String individual = "";
    /**
     * Boxed so that it can hold null, which is stored as a NULL udpFallback column.
     */
    public Long udpFallback;
    public int subscription;
    public long tx;
    public long rx;
    public long userOrder;

    public Profile() {
    }

    public Profile(long id) {
        this.id = id;
    }

    public interface ProfileDao {
        long insert(Profile profile);

        int update(Profile profile);

        Profile getProfileById(long id);

        /** The next free `userOrder`, or null for an empty table. */
        Long getMaxUserOrder();

        List<Profile> getAllProfiles();

        int deleteById(long id);
    }
}
