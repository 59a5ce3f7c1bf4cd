package app.pelrario.activity

import android.view.View
import android.widget.ImageView
import click.ClickHandlers
import com.zennora.pelrario.assistant.activity.ServerActivity

// Leaves the server screen when its back image is clicked
internal class ServerBackClickListener(
    private val activity: ServerActivity
) : ClickHandlers.ViewClickListener() {
    override fun onClick(view: View) {
        // Throws ClassCastException if this listener is attached to anything but an ImageView.
        view as ImageView
        activity.onBackPressed()
    }
}
