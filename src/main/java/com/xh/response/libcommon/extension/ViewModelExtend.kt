package com.xh.response.libcommon.extension

import com.xh.response.libcommon.base.LibBaseViewModel

/** Shows the loading dialog of the view model's screen. */
fun LibBaseViewModel.showProgress(message: String? = null) {
    loadingLiveData.value = LibBaseViewModel.LoadingState(true, message)
}
