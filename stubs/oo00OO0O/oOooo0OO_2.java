// Stand-in for the OM SDK's verification script resource (obfuscated name).
package oo00OO0O;

import java.net.URL;

public final class oOooo0OO_2 {
    public final String vendorKey;
    public final URL resourceUrl;
    public final String parameters;

    public oOooo0OO_2(String vendorKey, URL resourceUrl, String parameters) {
        this.vendorKey = vendorKey;
        this.resourceUrl = resourceUrl;
        this.parameters = parameters;
    }
}
