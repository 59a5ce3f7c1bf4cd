/*
 * Builds Room's insert statement for Profile and binds a profile's fields into it. bindColumns is
 * public and static so another statement with the same column order can reuse it. INSERT OR
 * REPLACE means a profile whose id already exists overwrites that row.
 */
package com.github.shadowsocks.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Inserts a profile; an id of 0 lets SQLite pick the next one.
 */
public final class ProfileInsertionAdapter extends EntityInsertionAdapter<Profile> {
    static final String COLUMNS = "`id`,`name`,`host`,`remotePort`,`password`,`method`,`route`,`remoteDns`,`proxyApps`,"
            + "`bypass`,`udpdns`,`ipv6`,`metered`,`individual`,`udpFallback`,`subscription`,`tx`,`rx`,`userOrder`";

    public ProfileInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which makes SQLite choose a new AUTOINCREMENT
        // id. Any other id is kept, and OR REPLACE then replaces an existing row with that id.
        return "INSERT OR REPLACE INTO `Profile` (" + COLUMNS + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Profile profile) {
        bindColumns(statement, profile);
    }

    /** Binds the 19 columns in the order of {@link #COLUMNS}, from index 1. */
    public static void bindColumns(SupportSQLiteStatement statement, Profile profile) {
        // Indexes are 1-based and must follow the order of COLUMNS: 19 placeholders for 19 column
        // names.
        statement.bindLong(1, profile.id);
        // Only name and udpFallback may be null, so only they bind NULL explicitly; the other
        // strings go straight to bindString.
        if (profile.name == null) statement.bindNull(2); else statement.bindString(2, profile.name);
        statement.bindString(3, profile.host);
        statement.bindLong(4, profile.remotePort);
        statement.bindString(5, profile.password);
        statement.bindString(6, profile.method);
        statement.bindString(7, profile.route);
        statement.bindString(8, profile.remoteDns);
        // SQLite has no boolean type, so each flag is stored as 1 or 0.
        statement.bindLong(9, profile.proxyApps ? 1 : 0);
        statement.bindLong(10, profile.bypass ? 1 : 0);
        statement.bindLong(11, profile.udpdns ? 1 : 0);
        statement.bindLong(12, profile.ipv6 ? 1 : 0);
        statement.bindLong(13, profile.metered ? 1 : 0);
        statement.bindString(14, profile.individual);
        if (profile.udpFallback == null) statement.bindNull(15); else statement.bindLong(15, profile.udpFallback);
        statement.bindLong(16, profile.subscription);
        statement.bindLong(17, profile.tx);
        statement.bindLong(18, profile.rx);
        statement.bindLong(19, profile.userOrder);
    }
}
