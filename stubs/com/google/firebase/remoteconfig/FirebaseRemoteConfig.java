// Stand-in for Firebase Remote Config (not served): fetchAndActivate reads the local settings file
// (see internal.oooOOoo_2) and activates its values; getString gives the active value, "" if none.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.oooOOoo_2;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final oooOOoo_2 fetchHandler = new oooOOoo_2();
    private volatile Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** The task holds true when the fetched values differ from the active ones. */
    public Task<Boolean> fetchAndActivate() {
        // Reads the file on every call; Firebase serves cached values within the minimum fetch
        // interval, 12 hours by default.
        return fetchHandler.fetch().onSuccessTask(Runnable::run, container -> {
            boolean changed = !container.values.equals(active);
            active = container.values;
            return Tasks.forResult(changed);
        });
    }

    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }
}
