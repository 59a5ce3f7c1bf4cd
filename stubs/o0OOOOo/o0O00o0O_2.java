// Stand-in for the OM SDK's app state watcher (obfuscated name): oooO0oO says it is watching,
// oOOoo0 the context it watches; o0oooO is the foreground flag that the session's end clears.
package o0OOOOo;

import android.content.Context;

public final class o0O00o0O_2 {
    public static final o0O00o0O_2 oO0o0o0 = new o0O00o0O_2();
    public boolean oooO0oO;
    public boolean o0oooO;
    public Context oOOoo0;

    public void start(Context context) {
        oOOoo0 = context;
        oooO0oO = true;
    }
}
