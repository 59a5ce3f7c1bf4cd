/*
 * Supplies the Room plumbing for PrivateDatabase. createOpenHelper gives Room a schema-version-1
 * delegate that creates or drops the single Profile table and, when the database opens, stores it
 * and starts invalidation tracking. createInvalidationTracker watches that one table,
 * clearAllTables deletes its rows, and profileDao creates one ProfileDaoImpl on first use. The
 * column names in the CREATE statement must match those in ProfileInsertionAdapter.COLUMNS,
 * because the insert names its columns explicitly.
 */
package com.github.shadowsocks.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * What Room's annotation processor would generate for {@link PrivateDatabase}, written by hand.
 */
public final class PrivateDatabase_Impl extends PrivateDatabase {
    private volatile Profile.ProfileDao profileDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Only name and udpFallback allow NULL, matching the only two places where
                // ProfileInsertionAdapter.bindColumns binds NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`name` TEXT, `host` TEXT NOT NULL, `remotePort` INTEGER NOT NULL, `password` TEXT NOT NULL, "
                        + "`method` TEXT NOT NULL, `route` TEXT NOT NULL, `remoteDns` TEXT NOT NULL, "
                        + "`proxyApps` INTEGER NOT NULL, `bypass` INTEGER NOT NULL, `udpdns` INTEGER NOT NULL, "
                        + "`ipv6` INTEGER NOT NULL, `metered` INTEGER NOT NULL, `individual` TEXT NOT NULL, "
                        + "`udpFallback` INTEGER, `subscription` INTEGER NOT NULL, `tx` INTEGER NOT NULL, "
                        + "`rx` INTEGER NOT NULL, `userOrder` INTEGER NOT NULL)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `Profile`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        };
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(new RoomOpenHelper(config, delegate, "profile-1"))
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The shadow-table and view maps are empty; Profile is the only table whose changes are
        // tracked.
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), "Profile");
    }

    @Override
    public void clearAllTables() {
        // Deletes the rows but keeps the table; SQLite does not reset the AUTOINCREMENT counter on
        // DELETE, so new ids keep rising.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `Profile`");
    }

    @Override
    public Profile.ProfileDao profileDao() {
        // Double-checked creation: the volatile field lets the unlocked first read see a fully
        // built DAO, and the second check under the lock stops two threads from each creating one.
        if (profileDao == null) {
            synchronized (this) {
                if (profileDao == null) profileDao = new ProfileDaoImpl(this);
            }
        }
        return profileDao;
    }
}
