/*
 * Switches the connect dialog's password field between masked and plain text as a compound button
 * is toggled. A true checked state shows the characters, and false masks them again.
 */
package app.connect.ui;

import kotlin.jvm.internal.Intrinsics;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final ConnectDialogFragment fragment;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        ConnectDialogFragment this$0 = this.fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (!z) {
            this$0.getBinding().pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            this$0.getBinding().pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Puts the cursor after the last character so that typing continues at the end after the
        // display switches.
        this$0.getBinding().pwd.setSelection(this$0.getBinding().pwd.getText().length());
    }

    public PasswordVisibilityListener(ConnectDialogFragment connectDialogFragment) {
        this.fragment = connectDialogFragment;
    }
}
