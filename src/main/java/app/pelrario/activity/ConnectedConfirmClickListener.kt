package app.pelrario.activity

import android.view.View
import androidx.cardview.widget.CardView
import click.ViewClicks
import com.zennora.pelrario.assistant.activity.ConnectedActivity

class ConnectedConfirmClickListener(private val activity: ConnectedActivity) : ViewClicks.ViewClickListener() {
    override fun onViewClick(v: View) {
        (v as CardView)
        // -1 is Activity.RESULT_OK, and it must be set before finish() for the caller to receive
        // it.
        this.activity.setResult(-1)
        this.activity.finish()
    }
}
