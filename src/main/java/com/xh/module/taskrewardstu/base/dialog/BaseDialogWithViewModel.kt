/*
 * Dialog base that creates a view model and implements the base-view callbacks (progress, toast,
 * failure tip), so the view model can drive this dialog through MVVMCommonHelper.handleBaseView.
 * onCreate builds the view model before calling super and registers live data after it, so
 * mViewModel is set before either step can read it. The view model comes from the host activity's
 * store when useSameViewModelForAct returns true, otherwise from the dialog's own store. A single
 * CustomProgressDialog is created lazily, reused, and dismissed on destroy, and each UI callback
 * swallows any Throwable.
 */
package com.xh.module.taskrewardstu.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.xh.response.libcommon.R
import com.xh.response.libcommon.base.LibBaseViewModel
import com.xh.response.libcommon.base.core.MVVMCommonHelper
import com.xh.response.libcommon.dialog.TipDialog
import com.xh.response.libcommon.extension.getVmClazz
import com.xh.response.libcommon.helper.ToastHelper
import com.xh.response.libcommon.widget.CustomProgressDialog
import com.xh.xhcore.common.base.IBaseView

/**
 * @description：带有viewmodel的dialog
 */
abstract class BaseDialogWithViewModel<VM : LibBaseViewModel> : BaseDialog(), IBaseView {

    /**
     * Reading this before onCreate runs throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: VM

    private var customProgressDialog: CustomProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so that code reached from super and from registerLiveData
        // finds it set.
        mViewModel = createViewModel()
        super.onCreate(savedInstanceState)
        registerLiveData()
    }

    @Suppress("UNCHECKED_CAST")
    private fun createViewModel(): VM {
        val vmClazz = getVmClazz<Class<VM>>(this)
        // An activity-scoped view model is the same instance the activity and its other fragments
        // get for this class.
        return if (useSameViewModelForAct()) {
            ViewModelProviders.of(requireActivity())[vmClazz]
        } else {
            ViewModelProviders.of(this)[vmClazz]
        }
    }

    open fun registerLiveData() {
        MVVMCommonHelper.handleBaseView(this, mViewModel, this)
    }

    /**
     * Runs after super.onDismiss on every dismissal.
     */
    var dismissAction: (() -> Unit)? = null
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissAction?.invoke()
    }

    override fun onDestroy() {
        // Dismissed before the reference is dropped so the progress window is not left showing
        // after the dialog is destroyed.
        if (customProgressDialog?.isShowing == true) customProgressDialog?.dismiss()
        customProgressDialog = null
        super.onDestroy()
    }

    override fun showProgress(vararg args: String) {
        try {
            activity?.let { act ->
                act.runOnUiThread {
                    // A dialog that is already showing is dismissed and then shown again; the
                    // message is set only when it is first created, so args passed on later calls
                    // are ignored.
                    customProgressDialog?.run {
                        if (isShowing) {
                            dismiss()
                        }
                    }
                    if (customProgressDialog == null) {
                        customProgressDialog = CustomProgressDialog(
                            act,
                            if (args.isNotEmpty()) args[0] else "",
                            R.style.libcommon_Dialog_Fullscreen,
                            R.drawable.loading_48
                        )
                    }
                    customProgressDialog?.show()
                }
            }
        } catch (e: Throwable) {
        }
    }

    override fun hideProgress() {
        try {
            activity?.runOnUiThread {
                customProgressDialog?.run {
                    dismiss()
                    hide()
                }
            }
        } catch (e: Throwable) {
        }
    }

    override fun showToast(content: String?) {
        try {
            if (content == null) {
                return
            }
            ToastHelper.showToast(content)
        } catch (e: Throwable) {
        }
    }

    override fun requestFailed(vararg content: String) {
        try {
            activity?.let { act ->
                act.runOnUiThread {
                    // Only a non-blank string passed back by the tip dialog is shown as a toast.
                    TipDialog.show(act, content, true) {
                        if (!it.isNullOrBlank()) {
                            showToast(it)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Override to return true to share the activity's view model.
     */
    open fun useSameViewModelForAct() = false
}
