/*
 * Records a view that covers an ad without counting against it, with its purpose and the view's
 * runtime class name, such as android.widget.ImageView.
 */
package sessions;

import android.view.View;

import oo00OO0O.oo00ooO_2;

/**
 * A friendly obstruction of an ad session: a view over the ad that is part of it, with its purpose.
 */
public final class ObstructionEntry {
    public final o000oo00.oooOOoo_2 viewRef;
    public final String obstructionClass;
    public final oo00ooO_2 purpose;
    /** No detailed reason is given for obstructions added by view and purpose. */
    public final String reason = null;

    public ObstructionEntry(View view, oo00ooO_2 purpose) {
        this.viewRef = new o000oo00.oooOOoo_2(view);
        // view must not be null, because its class is read here. The name is taken once, at
        // construction.
        this.obstructionClass = view.getClass().getName();
        this.purpose = purpose;
    }
}
