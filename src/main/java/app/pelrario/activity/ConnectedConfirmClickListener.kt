package app.pelrario.activity

import android.app.Activity
import android.view.View
import androidx.cardview.widget.CardView
import click.ViewClicks
import com.zennora.pelrario.assistant.activity.ConnectedActivity

class ConnectedConfirmClickListener(private val activity: ConnectedActivity) : ViewClicks.ViewClickListener() {
    override fun onViewClick(v: View) {
        (v as CardView)
        // RESULT_OK must be set before finish() for the caller to receive it.
        this.activity.setResult(Activity.RESULT_OK)
        this.activity.finish()
    }
}
