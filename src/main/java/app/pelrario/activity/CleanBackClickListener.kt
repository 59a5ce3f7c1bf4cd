/*
 * Single-click listener for an ImageView that hands the click to CleanActivity's back handling
 * through onBackPressed.
 */
package app.pelrario.activity

import android.widget.ImageView
import com.zennora.pelrario.assistant.activity.CleanActivity
import ui.Clicks.OnSingleClickListener

internal class CleanBackClickListener(private val activity: CleanActivity) :
    OnSingleClickListener<ImageView>() {
    public override fun onClick(v: ImageView) {
        activity.onBackPressed()
    }
}
