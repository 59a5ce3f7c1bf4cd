/*
 * On dialog completion, copies the values into a result intent, sets the host activity's result
 * and finishes it; requestCode is static and shared by every instance.
 */
package app.session2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import sdk.DialogError;

/** Hosts the login web dialog; the dialog's outcome becomes the hosting activity's result. */
public class WebLoginFragment extends Fragment {
    public static int requestCode;

    /** Without an error the activity ends with RESULT_OK, with one RESULT_CANCELED; values go in the extras. */
    public void onDialogComplete(Bundle values, DialogError error) {
        Activity activity = getActivity();
        // A detached fragment has no activity, so a late completion is dropped.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        // A null bundle leaves the intent without extras; the intent is still passed.
        if (values != null) {
            intent.putExtras(values);
        }
        // An error wins even when values are present: the extras still go out, with
        // RESULT_CANCELED.
        activity.setResult(error == null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        activity.finish();
    }
}
