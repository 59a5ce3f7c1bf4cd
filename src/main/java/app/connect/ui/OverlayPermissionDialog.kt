/*
 * Asks the user for the overlay permission and leads on to the connect dialog once it is granted.
 * The confirm button is handled by OverlaySettingsClickListener, which receives this dialog and
 * the value 3. When an activity started through `launcher` returns, `onPermissionResult` checks
 * the permission again. If the permission is granted, it shows a ConnectDialogFragment with the
 * same "info" argument and closes this dialog.
 */
package app.connect.ui

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.verygood.wifiassistant.R
import com.zennora.pelrario.assistant.databinding.DialogOverlayBinding
import ui.OverlaySettingsClickListener
import wifi.scan.WifiInfo

class OverlayPermissionDialog : DialogFragment() {
    /**
     * Created on first use in onResume. It spins the icon a full turn each second and loops until
     * onPause cancels it, so every resume starts again from 0°.
     */
    private val rotationAnimator by lazy {
        ObjectAnimator.ofFloat(
            binding.icon,
            "rotation",
            0f,
            360f
        ).apply {
            duration = 1000
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
        }
    }
    /**
     * Null when there are no arguments or no "info" entry; it is passed on unchanged either way.
     */
    private val infoArgument: WifiInfo? by lazy {
        arguments?.getParcelable("info")
    }
    private val binding: DialogOverlayBinding by lazy {
        // The throwaway FrameLayout only supplies layout params (attachToRoot is false); laziness
        // makes onCreateView and the animator share one view.
        DialogOverlayBinding.inflate(
            layoutInflater,
            FrameLayout(requireContext()),
            false
        )
    }
    /**
     * Registered as a field initializer so it happens before the fragment is created; the result
     * code is ignored and the permission is re-checked instead.
     */
    val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onPermissionResult()
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CusDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        rotationAnimator.cancel()
    }

    override fun onResume() {
        super.onResume()
        rotationAnimator.start()
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog window exists by then; this makes it full width.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches no longer close it, so only the two buttons can.
        isCancelable = false

        binding.cancel.setOnClickListener(DismissClickListener(this))
        binding.confirm.setOnClickListener(OverlaySettingsClickListener(this, 3))
    }

    // Moves on to the connect dialog once the overlay permission has been granted.
    fun onPermissionResult() {
        // If the permission is still denied, this dialog simply stays open.
        if (Settings.canDrawOverlays(context)) {
            ConnectDialogFragment().apply {
                arguments = bundleOf("info" to infoArgument)
            }.show(parentFragmentManager, "Connect")
            dismiss()
        }
    }
}
