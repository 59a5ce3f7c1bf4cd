package app.click

import android.view.View
import click.ClickHandlers
import click.ClickListener

object ClickHelper {
    abstract class OnViewClickListener : ClickHandlers.ViewClickListener()

    abstract class SingleClickListener : ClickListener() {
        abstract override fun onSingleClick(v: View)
    }
}
