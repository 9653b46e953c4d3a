/*
 * Base fragment that builds a typed view model, links its LiveData to this fragment through
 * MVVMCommonHelper, and optionally registers with the event bus. onCreate sets mViewModel first,
 * then calls the base onCreate, then registerLiveData, so subclass overrides can rely on it.
 * Progress, failure tips and toasts run on the activity's UI thread and do nothing when no
 * activity is attached.
 */
package com.xh.response.libcommon.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.xh.response.libcommon.R
import com.xh.response.libcommon.base.core.MVVMCommonHelper
import com.xh.response.libcommon.base.empty.EmptyPresenter
import com.xh.response.libcommon.base.empty.EmptyView
import com.xh.response.libcommon.dialog.TipDialog
import com.xh.response.libcommon.extension.getVmClazz
import com.xh.response.libcommon.helper.ToastHelper
import com.xh.response.libcommon.utils.EventBusUtil
import com.xh.response.libcommon.widget.CustomProgressDialog
import com.xh.xhcore.common.base.XhBaseFragment

abstract class LibBaseFragment<VM : LibBaseViewModel> : XhBaseFragment<EmptyView, EmptyPresenter>() {

    lateinit var mViewModel: VM

    override fun initPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    private var customProgressDialog: CustomProgressDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // mViewModel is lateinit and registerLiveData reads it just below, so it must be assigned
        // first or access throws UninitializedPropertyAccessException.
        mViewModel = createViewModel()
        super.onCreate(savedInstanceState)
        if (useEventBus()) {
            EventBusUtil.register(this)
        }
        registerLiveData()
    }

    @Suppress("UNCHECKED_CAST")
    private fun createViewModel(): VM {
        val vmClazz = getVmClazz(this) as Class<VM>

        // When true, the instance is scoped to the host activity, so fragments asking for the same
        // class share one view model. Otherwise it is scoped to this fragment.
        return if (useSameViewModelForAct()) {
            return ViewModelProviders.of(requireActivity()).get(vmClazz)
        } else {
            ViewModelProviders.of(this).get(vmClazz)
        }
    }

    open fun registerLiveData() {
        MVVMCommonHelper.handleBaseView(this, mViewModel, this)
    }

    override fun showProgress(vararg args: String?) {
        super.showProgress(*args)
        activity?.apply {
            runOnUiThread {
                // The dialog is built only once, so only the first call's first argument (or ""
                // when there is none) becomes its message.
                if (customProgressDialog?.isShowing ?: false) {
                    customProgressDialog?.dismiss()
                }
                if (customProgressDialog == null) {
                    customProgressDialog = CustomProgressDialog(
                            this,
                            args.firstOrNull() ?: "",
                            R.style.libcommon_Dialog_Fullscreen,
                            R.drawable.loading_48
                    )
                }
                customProgressDialog?.show()
            }
        }

    }

    override fun hideProgress() {
        super.hideProgress()
        activity?.runOnUiThread {
            customProgressDialog?.let {
                try {
                    // An IllegalArgumentException from dismissing is only printed, not rethrown.
                    it.dismiss()
                    it.hide()
                } catch (t: IllegalArgumentException) {
                    t.printStackTrace()
                }
            }

        }

    }


    override fun requestFailed(vararg content: String?) {
        activity?.apply {
            runOnUiThread {
                // The callback toasts the string it receives unless that string is null or blank.
                TipDialog.show(this, content, true) {
                    if (!it.isNullOrBlank()) {
                        showToast(it)
                    }
                }
            }
        }

    }

    override fun showToast(content: String?) {
        // A null message is ignored.
        content ?: return
        ToastHelper.showToast(content)
    }

    override fun onDestroy() {
        // Dropping the dialog releases its reference to the activity it was built with.
        if (customProgressDialog?.isShowing == true) customProgressDialog?.dismiss()
        customProgressDialog = null
        super.onDestroy()
        // The same flag decides registering in onCreate, so an override must give the same answer
        // at both points.
        if (useEventBus()) {
            EventBusUtil.unregister(this)
        }
    }

    open fun useSameViewModelForAct(): Boolean = false

    open fun useEventBus(): Boolean = false
}
