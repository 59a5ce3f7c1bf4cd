/*
 * Rewrites a stored Profile row from an object: all nineteen columns, id included, are set on the
 * row whose id matches. Under OR ABORT a constraint failure undoes this statement and raises an
 * error.
 */
package dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.database.ProfileInsertionAdapter;

/**
 * Rewrites every column of the row with the profile's id.
 */
public final class ProfileUpdateAdapter extends EntityDeletionOrUpdateAdapter<Profile> {
    public ProfileUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "UPDATE OR ABORT `Profile` SET `id` = ?,`name` = ?,`host` = ?,`remotePort` = ?,`password` = ?,`method` = ?,"
                + "`route` = ?,`remoteDns` = ?,`proxyApps` = ?,`bypass` = ?,`udpdns` = ?,`ipv6` = ?,`metered` = ?,"
                + "`individual` = ?,`udpFallback` = ?,`subscription` = ?,`tx` = ?,`rx` = ?,`userOrder` = ? WHERE `id` = ?";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Profile profile) {
        ProfileInsertionAdapter.bindColumns(statement, profile);
        // Placeholder 20 is the WHERE id; the insertion adapter's binder fills the nineteen before
        // it, so its order must match the SET list.
        statement.bindLong(20, profile.id);
    }
}
