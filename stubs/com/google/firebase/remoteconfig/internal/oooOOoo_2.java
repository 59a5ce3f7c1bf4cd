// Stand-in for Firebase Remote Config's internal fetch step (not served): reads the values from the
// local settings file named by the system property "remote.config.file" (a Java properties file).
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class oooOOoo_2 {
    /** The fetched config container, handed on to activation. */
    public static class oooOOoo_3 {
        public final Map<String, String> values = new HashMap<>();
    }

    public Task<oooOOoo_3> fetch() {
        String path = System.getProperty("remote.config.file");
        if (path == null) {
            return Tasks.forException(new IllegalStateException("remote.config.file is not set"));
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            properties.load(in);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        oooOOoo_3 container = new oooOOoo_3();
        for (String key : properties.stringPropertyNames()) {
            container.values.put(key, properties.getProperty(key));
        }
        return Tasks.forResult(container);
    }
}
