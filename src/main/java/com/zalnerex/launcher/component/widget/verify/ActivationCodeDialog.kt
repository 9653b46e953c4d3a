/*
 * Shows a fixed-width, non-cancelable dialog that asks for an activation code. Pressing the sure
 * button checks that the entered text fills CodeEditText's maxLength before calling verify. verify
 * starts the interval widget and sends the code to the account model's activeDevice, with results
 * observed on the main thread. A true result stores the code and dismisses the dialog, while false
 * shows the error view. The interval widget is stopped on cancel and in onDestroyView.
 */
package com.zalnerex.launcher.component.widget.verify

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.widget.CustomToast
import com.zalnerex.launcher.common.widget.IntervalButtonWidget
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.R
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zaze.utils.DisplayUtil
import io.reactivex.android.schedulers.AndroidSchedulers

class ActivationCodeDialog : DialogFragment() {
    private var intervalButtonWidget: IntervalButtonWidget? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activation_code_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The widget is built from the sure button and its current label; its start() is called in
        // verify.
        intervalButtonWidget = IntervalButtonWidget(requireView().findViewById(R.id.activationCodeSureBtn), requireView().findViewById<TextView>(R.id.activationCodeSureBtn).text.toString(), 30).apply {
            setFormatStr("%ss")
        }
        requireView().findViewById<TextView>(R.id.activationCodeCancelBtn).setOnClickListener {
            dismiss()
            intervalButtonWidget?.stop()
        }
        requireView().findViewById<TextView>(R.id.activationCodeSureBtn).setOnClickListener {
            // For example, with maxLength 8, six characters show the error and eight hide it and
            // call verify.
            if (requireView().findViewById<CodeEditText>(R.id.activationCodeInputEt).maxLength == requireView().findViewById<CodeEditText>(R.id.activationCodeInputEt).editableText.length) {
                hideErrorInfo()
                verify(requireView().findViewById<CodeEditText>(R.id.activationCodeInputEt).editableText.toString())
            } else {
                showErrorInfo()
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        intervalButtonWidget?.stop()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before super.onCreateDialog so that the created dialog uses it;
        // cancelling is turned off on both the fragment and the dialog.
        setStyle(STYLE_NORMAL, R.style.TransparentDialog)
        setCancelable(false)
        return super.onCreateDialog(savedInstanceState).apply {
            setCancelable(false)
        }
    }

    override fun onStart() {
        super.onStart()
        // Converts 480dp to pixels for the width; the height wraps the content.
        dialog?.window?.setLayout(DisplayUtil.pxFromDp(480f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun show(manager: FragmentManager) {
        // Any exception thrown by the fragment show call is caught and only printed.
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal fun showErrorInfo() {
        requireView().findViewById<TextView>(R.id.activationCodeErrorView).visibility = View.VISIBLE
    }

    private fun hideErrorInfo() {
        // INVISIBLE keeps the error view's space, so the layout does not shift when it toggles.
        requireView().findViewById<TextView>(R.id.activationCodeErrorView).visibility = View.INVISIBLE
    }

    fun verify(code: String) {
        intervalButtonWidget?.start()
        ModelFactory.getAccountModel().activeDevice(code).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MyObserver<Boolean>() {
                    override fun onNext(t: Boolean) {
                        super.onNext(t)
                        MyLog.i("[Lc]::", "verifyActivationCode: $t")
                        if (t) {
                            // The code is stored only after the server returns true.
                            ModelFactory.getAccountModel().updateActivationCode(code)
                            try {
                                dismiss()
                                MyLog.i("[Lc]::", "dismiss成功")
                            } catch (e: Exception) {
                                // If dismiss throws, dismissAllowingStateLoss is used instead.
                                dismissAllowingStateLoss()
                                e.printStackTrace()
                            }
                        } else if (view != null) {
                            showErrorInfo()
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        MyLog.w("[Lc]::", "verifyActivationCode onError", e)
                        // Errors show the exception message as a toast and leave the dialog open.
                        CustomToast.showToast(e.message)
                    }
                })
    }
}
