/*
 * Adapts the web dialog's completion callback to WebLoginFragment by passing the dialog's bundle
 * and DialogError unchanged to the owning fragment's onDialogComplete.
 */
package app.session2;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import com.facebook.internal.WebDialog;

import sdk.DialogError;

public final class DialogCompleteListener implements WebDialog.oooO0oO_2 {
    public final WebLoginFragment owner;
    
    public DialogCompleteListener(final WebLoginFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void oooOOoo(final Bundle bundle, final DialogError dialogError) {
        final WebLoginFragment owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.onDialogComplete(bundle, dialogError);
    }
}
