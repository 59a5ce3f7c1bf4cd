// Stand-in for Facebook's com.facebook.internal.WebDialog (facebook-common): only its completion
// listener, under the obfuscated names the app's login helpers implement.
package com.facebook.internal;

import android.os.Bundle;

import sdk.DialogError;

/**
 * Unlike Facebook's, this WebDialog does not extend Dialog.
 */
public class WebDialog {
    /** Called once the dialog ends: its values, or the error it failed with. */
    public interface oooO0oO_2 {
        void oooOOoo(Bundle values, DialogError error);
    }
}
