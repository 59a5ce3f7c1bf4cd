/*
 * Room's reusable delete-by-id statement: one compiled query is shared across calls, and each
 * caller binds the id to placeholder 1; an id with no row deletes nothing.
 */
package dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * The shared statement that deletes one profile by id.
 */
public final class ProfileDeleteByIdStatement extends SharedSQLiteStatement {
    public ProfileDeleteByIdStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM `Profile` WHERE `id` = ?";
    }
}
