/*
 * Holds one process-wide ViewModelStore and a provider that uses the application's
 * AndroidViewModelFactory, so getScopeViewModel returns one shared instance per view model class.
 */
package com.xh.response.libcommon.flowbus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.xh.xhcore.common.base.XhBaseApplication

object ApplicationViewModelProvider:ViewModelStoreOwner {

    /**
     * Nothing here clears this store, so its view models live as long as the process.
     */
    private val mAppViewModelStore : ViewModelStore by lazy {
        ViewModelStore()
    }

    override fun getViewModelStore(): ViewModelStore = mAppViewModelStore

    private val mApplicationProvider:ViewModelProvider by lazy {
        ViewModelProvider(this ,ViewModelProvider.AndroidViewModelFactory
            .getInstance(
                XhBaseApplication.getXhBaseApplication()
            )
            )
    }

    fun <T : ViewModel> getScopeViewModel(modelClass: Class<T>): T {
        return mApplicationProvider[modelClass]
    }

}
