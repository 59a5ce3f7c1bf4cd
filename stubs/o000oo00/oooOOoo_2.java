// Stand-in for the OM SDK's weak view reference (obfuscated name).
package o000oo00;

import android.view.View;

import java.lang.ref.WeakReference;

public final class oooOOoo_2 extends WeakReference<View> {
    public oooOOoo_2(View view) {
        super(view);
    }
}
