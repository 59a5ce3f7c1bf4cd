/*
 * Checks only the view's own visibility and alpha, never its ancestors.
 */
package viewutil;

import android.view.View;

/**
 * Why a view cannot be seen by itself, or null when nothing on the view hides it.
 */
public final class ViewVisibility {
    public static String hiddenReason(View view) {
        if (view.getVisibility() == View.GONE) {
            return "viewGone";
        }
        // GONE is tested first so that it keeps its own reason; INVISIBLE falls here.
        if (view.getVisibility() != View.VISIBLE) {
            return "viewInvisible";
        }
        // Only an alpha of exactly zero counts, so 0.01 is treated as visible.
        if (view.getAlpha() == 0.0f) {
            return "viewAlphaZero";
        }
        return null;
    }
}
