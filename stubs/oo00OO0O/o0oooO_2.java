// Stand-in for the OM SDK's ad session context (obfuscated name): the partner, the WebView of an
// HTML session or the script a native session loads, and the verification resources.
package oo00OO0O;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public final class o0oooO_2 {
    public final oO000O0_2 partner;
    public final WebView webView;
    public final String scriptContent;
    public final List<oOooo0OO_2> resources = new ArrayList<>();
    public final oOOoo0_2 type;

    public o0oooO_2(oO000O0_2 partner, WebView webView, String scriptContent, List<oOooo0OO_2> resources, oOOoo0_2 type) {
        this.partner = partner;
        this.webView = webView;
        this.scriptContent = scriptContent;
        if (resources != null) {
            this.resources.addAll(resources);
        }
        this.type = type;
    }
}
