/*
 * Fetches the most recently used account name on the IO dispatcher and publishes it through
 * latelyPhoneData, which the login screen uses to prefill.
 */
package com.zalnerex.launcher.user.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zalnerex.launcher.common.base.AbsViewModel
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.user.data.AccountRepository

import kotlinx.coroutines.launch

class LoginByZSCMViewModel : AbsViewModel() {

    val latelyPhoneData = MutableLiveData<String>()

    private val accountRepository = AccountRepository()

    /**
     * Each call starts a new coroutine in viewModelScope, which is cancelled when the view model
     * is cleared.
     */
    fun load() {
        viewModelScope.launch(ThreadPlugins.ioDispatcher) {
            latelyPhoneData.set(accountRepository.getLatelyAccountName(9))
        }
    }
}
