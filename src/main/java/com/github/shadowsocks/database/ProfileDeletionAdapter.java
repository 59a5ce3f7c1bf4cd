/*
 * Room deletion adapter that binds only the profile's id into a DELETE by primary key, so every
 * other field of the passed Profile is ignored.
 */
package com.github.shadowsocks.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Deletes the row with the profile's id.
 */
public final class ProfileDeletionAdapter extends EntityDeletionOrUpdateAdapter<Profile> {
    public ProfileDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM `Profile` WHERE `id` = ?";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Profile profile) {
        statement.bindLong(1, profile.id);
    }
}
