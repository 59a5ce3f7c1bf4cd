package app.connect.ui

import android.content.Intent
import androidx.core.os.bundleOf
import com.zennora.pelrario.assistant.activity.ConnectedActivity

// Opens the connected screen with the network name and the result, closing the dialog on success.
class ConnectActivityAction(
    private val fragment: ConnectDialogFragment,
    private val success: Boolean
) : () -> Unit {
    override fun invoke() {
        fragment.resultLauncher.launch(
            Intent(
                fragment.requireContext(),
                ConnectedActivity::class.java
            ).putExtras(
                bundleOf(
                    "name" to fragment.currentInfo?.ssid,
                    "success" to success
                )
            )
        )
        // Only a successful result closes this dialog. On failure it stays open behind the
        // launched screen.
        if (success) {
            fragment.dismiss()
        }
    }
}
