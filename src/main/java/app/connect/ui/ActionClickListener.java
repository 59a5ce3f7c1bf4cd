/*
 * Handles a click on the connect dialog according to the action code fixed at construction. Action
 * 0 dismisses the fragment. Any other action starts a connection attempt, but only when the
 * password field has text. That attempt hides the keyboard, starts the rotation animator and swaps
 * the input group for the loading group. It then launches
 * ConnectDialogFragment.WifiConnectCoroutine in the view lifecycle scope.
 */
package app.connect.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.coroutine.cancel.CoroutineBuilders;

import viewutil.ViewUtils;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final ConnectDialogFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.action != 0) {
            ConnectDialogFragment this$0 = this.fragment;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            CharSequence text = this$0.getBinding().pwd.getText();
            // A null or empty password makes the click do nothing: no animation, no view change
            // and no coroutine.
            if (text == null || text.length() == 0) {
                return;
            }
            Intrinsics.checkNotNullExpressionValue(view, "it");
            ViewUtils.hideKeyboard(view);
            this$0.getRotationAnimator().start();
            Group inputGroup = this$0.getBinding().inputGroup;
            Intrinsics.checkNotNullExpressionValue(inputGroup, "mBinding.inputG");
            // INVISIBLE rather than GONE keeps the input group's space in the layout while the
            // loading group is shown.
            inputGroup.setVisibility(View.INVISIBLE);
            Group loadingGroup = this$0.getBinding().loadingGroup;
            Intrinsics.checkNotNullExpressionValue(loadingGroup, "mBinding.loadingC");
            loadingGroup.setVisibility(View.VISIBLE);
            LifecycleOwner viewLifecycleOwner = this$0.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
            // Mask 3 makes startAsync$default discard the null context and the 0 start mode, so
            // the coroutine starts in mode 1 under the lifecycle scope's context. Tying it to the
            // view lifecycle scope cancels it when that view is destroyed.
            CoroutineBuilders.startAsync$default(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), null, 0, new ConnectDialogFragment.WifiConnectCoroutine(this$0), 3);
            return;
        }
        ConnectDialogFragment this$02 = this.fragment;
        Intrinsics.checkNotNullParameter(this$02, "this$0");
        this$02.dismiss();
    }

    public ActionClickListener(ConnectDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
}
