/*
 * Forwards a click on a CardView in ConnectedActivity to that activity's back-press handling.
 */
package app.pelrario.activity

import android.view.View
import androidx.cardview.widget.CardView
import click.ViewClicks
import com.zennora.pelrario.assistant.activity.ConnectedActivity

class ConnectedBackClickListener(private val activity: ConnectedActivity) : ViewClicks.ViewClickListener() {
    override fun onViewClick(v: View) {
        (v as CardView)
        // The cast above throws if the clicked view is not a CardView.
        this.activity.onBackPressed()
    }
}
