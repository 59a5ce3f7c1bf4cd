// Stand-in for AppsFlyer's conversion listener (the AppsFlyer SDK is not served).
package com.appsflyer;

import java.util.Map;

/**
 * AppsFlyer's interface also has onAppOpenAttribution and onAttributionFailure, which this stub
 * leaves out.
 */
public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);
}
