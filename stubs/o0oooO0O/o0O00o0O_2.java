// Stand-in for the OM SDK's per-session publisher (obfuscated name): it owns the WebView a session's
// events go to (the ad's own WebView for HTML sessions, one it makes and loads with the OM script for
// native ones), the ad view's change time (o0oooO) and state (oooO0oO), and the media events
// (oOoOOOO).
package o0oooO0O;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import oo0Ooo00.o0oooO_2;

public final class o0O00o0O_2 {
    public long o0oooO;
    public int oooO0oO;
    public o0oooO_2 oOoOOOO;
    private WebView webView;
    private final boolean owned;

    public o0O00o0O_2(WebView adWebView, Context context, String scriptContent) {
        owned = adWebView == null;
        if (owned) {
            webView = new WebView(context);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadDataWithBaseURL(null, "<html><script>" + scriptContent + "</script></html>", "text/html", "UTF-8", null);
        } else {
            webView = adWebView;
        }
    }

    /** The WebView events are published to; null once released. */
    public WebView oOOoo0() {
        return webView;
    }

    /** A media event without data. */
    public void o0O00o0O(String event) {
        o0OOOOo.oO0o0o0_2.oooOOoo(webView, "publishMediaEvent", event);
    }

    /** Releases the WebView; one this publisher made is destroyed once the last calls have run. */
    public void o0oooO() {
        final WebView released = webView;
        webView = null;
        if (owned && released != null) {
            new Handler(Looper.getMainLooper()).postDelayed(released::destroy, 2000);
        }
    }
}
