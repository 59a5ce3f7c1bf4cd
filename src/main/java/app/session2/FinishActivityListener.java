/*
 * Handles a web dialog's completion by finishing the fragment's activity with RESULT_OK and the
 * dialog's bundle as intent extras, whatever DialogError is passed.
 */
package app.session2;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.internal.WebDialog;

import sdk.DialogError;

public final class FinishActivityListener implements WebDialog.oooO0oO_2 {
    public final WebLoginFragment owner;
    
    public FinishActivityListener(final WebLoginFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void oooOOoo(Bundle extras, final DialogError dialogError) {
        final WebLoginFragment owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        final Activity activity = owner.getActivity();
        // With no activity attached, getActivity returns null and the event is dropped.
        if (activity != null) {
            final Intent intent = new Intent();
            // A null bundle is replaced with an empty one, so putExtras is never given null.
            if (extras == null) {
                extras = new Bundle();
            }
            intent.putExtras(extras);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
