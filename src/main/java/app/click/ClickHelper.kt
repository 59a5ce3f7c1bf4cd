/*
 * Re-exposes ClickHandlers.ViewClickListener and ClickListener as abstract bases nested in
 * ClickHelper, adding no members.
 */
package app.click

import click.ClickHandlers
import click.ClickListener

object ClickHelper {
    abstract class OnViewClickListener : ClickHandlers.ViewClickListener()

    abstract class SingleClickListener : ClickListener()
}
