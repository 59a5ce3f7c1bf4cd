/*
 * Sends a click on any view it is attached to through the connected activity's back-press
 * handling.
 */
package app.pelrario.activity

import android.view.View
import app.click.ClickHelper
import com.zennora.pelrario.assistant.activity.ConnectedActivity

class BackClickListener(private val activity: ConnectedActivity) : ClickHelper.OnViewClickListener() {
    override fun onClick(v: View) {
        activity.onBackPressed()
    }
}
