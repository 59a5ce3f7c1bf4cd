/*
 * Finishes GuideActivity when a TextView is clicked, without setting any result.
 */
package app.pelrario.activity

import android.view.View
import android.widget.TextView
import click.ViewClicks
import com.zennora.pelrario.assistant.activity.GuideActivity

class GuideCloseClickListener(private val activity: GuideActivity) : ViewClicks.ViewClickListener() {
    override fun onViewClick(v: View) {
        (v as TextView)
        // The cast above throws a ClassCastException for any view that is not a TextView.
        this.activity.finish()
    }
}
