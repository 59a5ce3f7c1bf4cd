// Stand-in for the OM SDK's bridge to its script (obfuscated name): each event becomes a call of the
// script's bridge object, evaluated in the session's WebView.
package o0OOOOo;

import android.webkit.WebView;

import org.json.JSONObject;

public final class oO0o0o0_2 {
    public static void oooOOoo(WebView webView, String method, Object... args) {
        if (webView == null) {
            return;
        }
        StringBuilder call = new StringBuilder("omidBridge.").append(method).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                call.append(',');
            }
            call.append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : String.valueOf(args[i]));
        }
        webView.evaluateJavascript(call.append(')').toString(), null);
    }
}
