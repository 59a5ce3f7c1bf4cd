// Stand-in for the OM SDK's volume observer (obfuscated name): on a settings change it re-reads the
// media volume and sends a change to every running session.
package o00oooOo;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import adsession.SessionReporter;
import o0OOOOo.oo00ooO_2;
import sessions.SessionRegistry;

public final class oo0Oooo_2 extends ContentObserver {
    public final Context oooOOoo;
    private final oo00ooO_2 volume;

    public oo0Oooo_2(Context context, Handler handler, oo00ooO_2 volume) {
        super(handler);
        this.oooOOoo = context;
        this.volume = volume;
    }

    @Override
    public void onChange(boolean selfChange) {
        float now = volume.read();
        if (now != volume.oooOOoo) {
            volume.oooOOoo = now;
            for (SessionReporter session : SessionRegistry.instance.o0O00o0O) {
                o0OOOOo.oO0o0o0_2.oooOOoo(session.o0oooO.oOOoo0(), "setDeviceVolume", now);
            }
        }
    }
}
