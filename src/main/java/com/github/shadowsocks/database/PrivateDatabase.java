/*
 * Declares the Room database and keeps one process-wide instance of it, stored as profile.db.
 * getProfileDao builds that instance on its first call under the class lock and then returns its
 * DAO. allowMainThreadQueries lets DAO calls run on the main thread without Room's main-thread
 * check throwing.
 */
package com.github.shadowsocks.database;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import util.CoroutineUtils;

/**
 * The app's Room database of VPN profiles.
 */
public abstract class PrivateDatabase extends RoomDatabase {
    private static PrivateDatabase instance;

    public abstract Profile.ProfileDao profileDao();

    /** The profile DAO of the app's database, opened on first use. */
    public static synchronized Profile.ProfileDao getProfileDao() {
        if (instance == null) {
            instance = Room.databaseBuilder(CoroutineUtils.getContext(), PrivateDatabase.class, "profile.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance.profileDao();
    }
}
