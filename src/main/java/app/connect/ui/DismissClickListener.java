/*
 * Dismisses the OverlayPermissionDialog it was built with on every click, whatever view was
 * clicked.
 */
package app.connect.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final OverlayPermissionDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OverlayPermissionDialog this$0 = this.dialog;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
    }

    public DismissClickListener(OverlayPermissionDialog overlayPermissionDialog) {
        this.dialog = overlayPermissionDialog;
    }
}
