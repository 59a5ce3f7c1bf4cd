/*
 * Immutable value holding an ad verification script's vendor key, resource URL and parameter
 * string. They are set once in the constructor and exposed through getters, with no checks, so the
 * key and parameters can be null for vendors that need none.
 */
package com.bytedance.sdk.openadsdk.core.omsdk;

import java.net.URL;

/**
 * A verification script of an ad: its URL and, for vendors that need them, key and parameters.
 */
public class VerificationResource {
    private final String vendorKey;
    private final URL resourceUrl;
    private final String verificationParameters;

    public VerificationResource(String vendorKey, URL resourceUrl, String verificationParameters) {
        this.vendorKey = vendorKey;
        this.resourceUrl = resourceUrl;
        this.verificationParameters = verificationParameters;
    }

    public String getVendorKey() {
        return vendorKey;
    }

    public URL getResourceUrl() {
        return resourceUrl;
    }

    public String getVerificationParameters() {
        return verificationParameters;
    }
}
