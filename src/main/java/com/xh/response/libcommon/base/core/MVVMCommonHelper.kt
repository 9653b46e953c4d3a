package com.xh.response.libcommon.base.core

import androidx.lifecycle.LifecycleOwner
import com.xh.response.libcommon.base.LibBaseViewModel
import com.xh.xhcore.common.base.IBaseView

/** Shows on the screen what its view model asks for: loading, toasts and failure tips. */
object MVVMCommonHelper {
    @JvmStatic
    fun handleBaseView(view: IBaseView, viewModel: LibBaseViewModel, owner: LifecycleOwner) {
        viewModel.loadingLiveData.observe(owner) {
            if (it.show) view.showProgress(it.message) else view.hideProgress()
        }
        viewModel.toastLiveData.observe(owner) { view.showToast(it) }
        viewModel.requestFailedLiveData.observe(owner) { view.requestFailed(*it) }
    }
}
