/*
 * Shows a non-cancelable, transparently styled dialog whose graduated text view calls
 * GraduateViewModel.verifyStudentGraduated when tapped. However the dialog is dismissed, the host
 * activity is finished, so the dialog and its page close together.
 */
package com.zalnerex.launcher.user.graduate

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.vm.GraduateViewModel

class GraduateDialogFragment : DialogFragment() {

    companion object {
        /**
         * The getter builds a new fragment on each read, so two reads give two separate dialogs.
         */
        val instance: GraduateDialogFragment
            get() = GraduateDialogFragment()
    }

    private lateinit var viewModel: GraduateViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style has to be set before super builds the dialog, because the base class reads the
        // theme when it creates the dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TransparentDialog)
        // Back presses and outside touches can't dismiss the dialog.
        isCancelable = false
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // viewModel must be assigned here, before onViewCreated attaches the click handler that
        // uses it.
        viewModel = obtainViewModel(GraduateViewModel::class.java)
        return inflater.inflate(R.layout.user_dialog_student_graduated, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.userGraduatedTv).onClick { v ->
            viewModel.verifyStudentGraduated()
        }
        dialog?.show()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // activity is null once the fragment is detached; when it is present, every dismissal
        // finishes it.
        activity?.finish()
    }
}
