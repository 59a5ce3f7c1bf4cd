/*
 * Opens the system screen for granting this app the overlay permission, through the dialog's
 * launcher, with the package named as package:<name> from the clicked view's context.
 */
package ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import app.connect.ui.OverlayPermissionDialog

/**
 * The overlay dialog's confirm: opens the system overlay-permission screen for this app through
 * the dialog's launcher, whose result makes the dialog check the permission again.
 */
class OverlaySettingsClickListener(private val dialog: OverlayPermissionDialog, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.launcher.launch(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + v.context.packageName))
        )
    }
}
