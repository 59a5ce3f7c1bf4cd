// Stand-in for the OM SDK's app state watcher (obfuscated name): oooO0oO says it is watching,
// o0oooO whether the app was in the foreground when it started, oOOoo0 the context it watches.
package o0OOOOo;

import android.app.ActivityManager;
import android.content.Context;

public final class o0O00o0O_2 {
    public static final o0O00o0O_2 oO0o0o0 = new o0O00o0O_2();
    public boolean oooO0oO;
    public boolean o0oooO;
    public Context oOOoo0;

    public void start(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        oOOoo0 = context;
        o0oooO = info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
        oooO0oO = true;
    }
}
