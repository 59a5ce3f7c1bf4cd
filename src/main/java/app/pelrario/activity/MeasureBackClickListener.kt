package app.pelrario.activity

import android.view.View
import android.widget.ImageView
import click.ClickHandlers
import com.zennora.pelrario.assistant.activity.MeasureActivity

// Leaves the measure screen when its back image is clicked
internal class MeasureBackClickListener(
    private val activity: MeasureActivity
) : ClickHandlers.ViewClickListener() {
    override fun onClick(view: View) {
        // Throws ClassCastException if this listener is attached to anything but an ImageView.
        view as ImageView
        activity.onBackPressed()
    }
}
