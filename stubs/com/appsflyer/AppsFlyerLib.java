// Stand-in for the AppsFlyer SDK (not served). getAppsFlyerUID gives a per-install id kept in the
// app's preferences; start hands the conversion data to the listener given to init, read from the
// local settings file named by the system property "appsflyer.conversion.file" (a Java properties
// file, e.g. af_status=Non-organic); without one it reports a failure, as the SDK does offline.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private String devKey;
    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.listener = listener;
        return this;
    }

    /**
     * Reads the data from a local properties file and calls back before returning, unlike the SDK,
     * which gets conversion data from AppsFlyer's servers and calls back later.
     */
    public void start(Context context) {
        if (devKey == null || listener == null) {
            return;
        }
        String path = System.getProperty("appsflyer.conversion.file");
        if (path == null) {
            listener.onConversionDataFail("no conversion data source");
            return;
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            properties.load(in);
        } catch (Exception e) {
            listener.onConversionDataFail(e.toString());
            return;
        }
        Map<String, Object> data = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            data.put(key, properties.getProperty(key));
        }
        listener.onConversionDataSuccess(data);
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
