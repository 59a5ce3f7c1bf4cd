// Stand-in for the OM SDK's device volume keeper (obfuscated name): oooOOoo is the device's media
// volume (0..1), kept current by the observer oooO0oO while sessions run.
package o0OOOOo;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import o00oooOo.oo0Oooo_2;

public final class oo00ooO_2 {
    private static oo00ooO_2 instance;
    public float oooOOoo;
    public final oo0Oooo_2 oooO0oO;

    private oo00ooO_2(Context context) {
        oooO0oO = new oo0Oooo_2(context, new Handler(Looper.getMainLooper()), this);
    }

    public static void init(Context context) {
        instance = new oo00ooO_2(context.getApplicationContext());
    }

    public static oo00ooO_2 oooOOoo() {
        return instance;
    }

    /** Reads the volume now and follows its changes until the observer is unregistered. */
    public void start() {
        oooOOoo = read();
        oooO0oO.oooOOoo.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, oooO0oO);
    }

    public float read() {
        AudioManager audio = (AudioManager) oooO0oO.oooOOoo.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max <= 0 ? 0.0f : audio.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) max;
    }
}
