package com.xh.response.libcommon.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Base of the screens' view models: what the screen must show for a request (loading, a toast,
 * a failure tip) goes through these live data, which MVVMCommonHelper hands to the screen.
 */
open class LibBaseViewModel : ViewModel() {
    /** A message to show while loading; null hides the loading dialog. */
    val loadingLiveData = MutableLiveData<LoadingState>()
    val toastLiveData = MutableLiveData<String>()
    val requestFailedLiveData = MutableLiveData<Array<String?>>()

    class LoadingState(val show: Boolean, val message: String? = null)
}
