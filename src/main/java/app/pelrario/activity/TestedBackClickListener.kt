/*
 * Single-click listener for an ImageView that hands the click to TestedActivity's back handling
 * through onBackPressed.
 */
package app.pelrario.activity

import android.widget.ImageView
import com.zennora.pelrario.assistant.activity.TestedActivity
import ui.Clicks.OnSingleClickListener

internal class TestedBackClickListener(private val activity: TestedActivity) :
    OnSingleClickListener<ImageView>() {
    public override fun onClick(v: ImageView) {
        activity.onBackPressed()
    }
}
