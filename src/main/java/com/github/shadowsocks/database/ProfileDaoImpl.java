/*
 * Stores and loads Profile rows in a Room database. Each write (insert, update, deleteById) runs
 * in its own transaction, which is committed only if the adapter or statement call returns without
 * throwing. Each read acquires a pooled RoomSQLiteQuery, maps cursor columns by name onto a
 * Profile, and in a finally block closes the cursor and releases the query. All methods share one
 * RoomDatabase and the adapters built from it in the constructor. Each method first asserts that
 * the caller is not inside a suspending transaction.
 */
package com.github.shadowsocks.database;

import android.database.Cursor;

import androidx.appcompat.view.SubscriptionStatusCodes;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

import dao.ProfileDeleteByIdStatement;
import dao.ProfileUpdateAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Room DAO implementation for Profile that turns typed calls into SQL against the shared database.
 */
public final class ProfileDaoImpl implements Profile.ProfileDao {
    /**
     * Typed as RoomDatabase but assigned a PrivateDatabase, so every transaction and query in this
     * class goes through that one instance.
     */
    public final RoomDatabase database;
    public final ProfileDeletionAdapter deletionAdapter;
    public final ProfileDeleteByIdStatement deleteStatement;
    public final ProfileInsertionAdapter insertionAdapter;
    public final ProfileUpdateAdapter updateAdapter;

    /**
     * Builds every adapter and the delete statement from the same database, so writes and reads
     * here all see the same connection pool and transactions.
     */
    public ProfileDaoImpl(PrivateDatabase privateDatabase) {
        this.database = privateDatabase;
        this.insertionAdapter = new ProfileInsertionAdapter(privateDatabase);
        this.deletionAdapter = new ProfileDeletionAdapter(privateDatabase);
        this.deleteStatement = new ProfileDeleteByIdStatement(privateDatabase);
        this.updateAdapter = new ProfileUpdateAdapter(privateDatabase);
    }

    /**
     * Inserts the profile and returns the row id that the insertion adapter reports.
     */
    @Override
    public final long insert(Profile profile) {
        // Throws if the caller is inside a suspending (coroutine) transaction, where blocking work
        // on this thread is not allowed.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(profile);
            // Marks the work for commit. If insertAndReturnId throws, this line is skipped and
            // endTransaction rolls the insert back.
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Updates the stored row matching this profile and returns the count that the update adapter's
     * handle call reports.
     */
    @Override
    public final int update(Profile profile) {
        int i;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The count comes straight from the adapter. A result of 0 means no row was changed,
            // and the transaction still commits.
            i = this.updateAdapter.handle(profile);
            this.database.setTransactionSuccessful();
            return i;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Loads one profile by id. Returns null when no row matches. Only the first matching row is
     * read.
     */
    @Override
    public final Profile getProfileById(long j) {
        Profile profile;
        Long valueOf;
        // Acquires a pooled query with one bind slot. It must be released in the finally block, or
        // it never goes back to the pool.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM `Profile` WHERE `id` = ?", 1);
        acquire.bindLong(1, j);
        this.database.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and with no cancellation signal, so the cursor
        // stays open until the finally block closes it.
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Looks up columns by name, not by position, so a column reorder in the table is
            // harmless. A missing column throws before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "host");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "remotePort");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "password");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "method");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "route");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "remoteDns");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "proxyApps");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "bypass");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "udpdns");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "ipv6");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "metered");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "individual");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "udpFallback");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "subscription");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "tx");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "rx");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "userOrder");
            // moveToFirst is false on an empty result, which takes the null branch instead of
            // building a Profile.
            if (query.moveToFirst()) {
                profile = new Profile();
                profile.id = query.getLong(columnIndexOrThrow);
                // Name is the only text column allowed to be NULL. The other text columns go
                // through the null check below.
                profile.name = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                // Kotlin's non-null check throws when the column was SQL NULL. A NULL host
                // therefore fails the whole read, rather than yielding a profile with a missing
                // host.
                Intrinsics.checkNotNullParameter(string, "<set-?>");
                profile.host = string;
                profile.remotePort = query.getInt(columnIndexOrThrow4);
                String string2 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                Intrinsics.checkNotNullParameter(string2, "<set-?>");
                profile.password = string2;
                String string3 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                Intrinsics.checkNotNullParameter(string3, "<set-?>");
                profile.method = string3;
                String string4 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                Intrinsics.checkNotNullParameter(string4, "<set-?>");
                profile.route = string4;
                String string5 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                Intrinsics.checkNotNullParameter(string5, "<set-?>");
                profile.remoteDns = string5;
                // Flags are stored as integers and read as any non-zero value means true, so 1 or
                // 2 both give true and only 0 gives false.
                profile.proxyApps = query.getInt(columnIndexOrThrow9) != 0;
                profile.bypass = query.getInt(columnIndexOrThrow10) != 0;
                profile.udpdns = query.getInt(columnIndexOrThrow11) != 0;
                profile.ipv6 = query.getInt(columnIndexOrThrow12) != 0;
                profile.metered = query.getInt(columnIndexOrThrow13) != 0;
                String string6 = query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14);
                Intrinsics.checkNotNullParameter(string6, "<set-?>");
                profile.individual = string6;
                // The isNull test is needed because getLong returns 0 for NULL. Without it, an
                // absent fallback could not be told apart from a stored 0.
                if (query.isNull(columnIndexOrThrow15)) {
                    valueOf = null;
                } else {
                    valueOf = Long.valueOf(query.getLong(columnIndexOrThrow15));
                }
                profile.udpFallback = valueOf;
                // The stored integer is converted with SubscriptionStatusCodes.fromValue before it
                // is assigned to the profile.
                int subscription = SubscriptionStatusCodes.fromValue(query.getInt(columnIndexOrThrow16));
                Intrinsics.checkNotNullParameter(subscription, "<set-?>");
                profile.subscription = subscription;
                profile.tx = query.getLong(columnIndexOrThrow17);
                profile.rx = query.getLong(columnIndexOrThrow18);
                profile.userOrder = query.getLong(columnIndexOrThrow19);
            } else {
                profile = null;
            }
            return profile;
        } finally {
            // Closes the cursor before releasing the query, on both the found and not-found paths
            // and when a check throws.
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns one more than the largest userOrder, or null when the table has no rows.
     */
    @Override
    public final Long getMaxUserOrder() {
        // On an empty table MAX yields NULL and NULL + 1 stays NULL. With userOrder values 0, 3
        // and 7, the result is 8.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MAX(`userOrder`) + 1 FROM `Profile`", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // The query always returns one row, so the isNull test is what turns the empty-table
            // case into a null result.
            if (query.moveToFirst() && !query.isNull(0)) {
                return Long.valueOf(query.getLong(0));
            }
            return null;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Loads every profile with the same column mapping as getProfileById. There is no ORDER BY, so
     * the list order is whatever SQLite returns.
     */
    @Override
    public final ArrayList getAllProfiles() {
        String string;
        String string2;
        String string3;
        String string4;
        String string5;
        String string6;
        String string7;
        Long valueOf;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM `Profile`", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "host");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "remotePort");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "password");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "method");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "route");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "remoteDns");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "proxyApps");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "bypass");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "udpdns");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "ipv6");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "metered");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "individual");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "udpFallback");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "subscription");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "tx");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "rx");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "userOrder");
            // Sizes the list to the row count so that adding each row does not trigger a resize.
            ArrayList arrayList = new ArrayList(query.getCount());
            // The cursor starts before the first row, so moveToNext visits every row, and the loop
            // never runs when the table is empty.
            while (query.moveToNext()) {
                Profile profile = new Profile();
                profile.id = query.getLong(columnIndexOrThrow);
                if (query.isNull(columnIndexOrThrow2)) {
                    string = null;
                } else {
                    string = query.getString(columnIndexOrThrow2);
                }
                profile.name = string;
                if (query.isNull(columnIndexOrThrow3)) {
                    string2 = null;
                } else {
                    string2 = query.getString(columnIndexOrThrow3);
                }
                // As in the single-row read, a NULL in this or any other non-null text column
                // throws, which aborts the whole list.
                Intrinsics.checkNotNullParameter(string2, "<set-?>");
                profile.host = string2;
                profile.remotePort = query.getInt(columnIndexOrThrow4);
                if (query.isNull(columnIndexOrThrow5)) {
                    string3 = null;
                } else {
                    string3 = query.getString(columnIndexOrThrow5);
                }
                Intrinsics.checkNotNullParameter(string3, "<set-?>");
                profile.password = string3;
                if (query.isNull(columnIndexOrThrow6)) {
                    string4 = null;
                } else {
                    string4 = query.getString(columnIndexOrThrow6);
                }
                Intrinsics.checkNotNullParameter(string4, "<set-?>");
                profile.method = string4;
                if (query.isNull(columnIndexOrThrow7)) {
                    string5 = null;
                } else {
                    string5 = query.getString(columnIndexOrThrow7);
                }
                Intrinsics.checkNotNullParameter(string5, "<set-?>");
                profile.route = string5;
                if (query.isNull(columnIndexOrThrow8)) {
                    string6 = null;
                } else {
                    string6 = query.getString(columnIndexOrThrow8);
                }
                Intrinsics.checkNotNullParameter(string6, "<set-?>");
                profile.remoteDns = string6;
                profile.proxyApps = query.getInt(columnIndexOrThrow9) != 0;
                profile.bypass = query.getInt(columnIndexOrThrow10) != 0;
                profile.udpdns = query.getInt(columnIndexOrThrow11) != 0;
                profile.ipv6 = query.getInt(columnIndexOrThrow12) != 0;
                profile.metered = query.getInt(columnIndexOrThrow13) != 0;
                if (query.isNull(columnIndexOrThrow14)) {
                    string7 = null;
                } else {
                    string7 = query.getString(columnIndexOrThrow14);
                }
                Intrinsics.checkNotNullParameter(string7, "<set-?>");
                profile.individual = string7;
                // A NULL udpFallback stays null, for the same reason as in getProfileById.
                if (query.isNull(columnIndexOrThrow15)) {
                    valueOf = null;
                } else {
                    valueOf = Long.valueOf(query.getLong(columnIndexOrThrow15));
                }
                profile.udpFallback = valueOf;
                int subscription = SubscriptionStatusCodes.fromValue(query.getInt(columnIndexOrThrow16));
                Intrinsics.checkNotNullParameter(subscription, "<set-?>");
                profile.subscription = subscription;
                profile.tx = query.getLong(columnIndexOrThrow17);
                profile.rx = query.getLong(columnIndexOrThrow18);
                profile.userOrder = query.getLong(columnIndexOrThrow19);
                // Adds a row only after all its fields are set. If a check throws partway through,
                // nothing is returned and the finally block still cleans up.
                arrayList.add(profile);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Deletes the row with the given id and returns how many rows were removed: 0 when no row
     * matches.
     */
    @Override
    public final int deleteById(long j) {
        this.database.assertNotSuspendingTransaction();
        // Takes the shared prepared delete statement. It has to be handed back through release,
        // which the finally block does after the transaction ends.
        SupportSQLiteStatement acquire = this.deleteStatement.acquire();
        // Binds the id to the statement's only parameter, index 1 (SQLite indexes parameters from
        // 1).
        acquire.bindLong(1, j);
        this.database.beginTransaction();
        try {
            // executeUpdateDelete reports the number of rows affected. That count is committed and
            // returned unchanged.
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            // Returns the statement only after endTransaction, so it is released on both commit
            // and rollback.
            this.deleteStatement.release(acquire);
        }
    }
}
