/*
 * Forwards a click on an ImageView in SecurityActivity to that activity's back-press handling.
 */
package app.pelrario.activity

import android.view.View
import android.widget.ImageView
import click.ViewClicks
import com.zennora.pelrario.assistant.activity.SecurityActivity

class SecurityBackClickListener(private val activity: SecurityActivity) : ViewClicks.ViewClickListener() {
    override fun onViewClick(v: View) {
        (v as ImageView)
        // The ImageView cast above throws if any other view type is clicked.
        this.activity.onBackPressed()
    }
}
