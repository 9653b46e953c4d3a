/*
 * Backs the SMS login screen. load reads the most recent account name on the IO dispatcher into
 * latelyPhoneData. sendMobileCode rejects an empty number, fires startReqMobileCode so the
 * fragment starts its countdown, then asks UserRepository to send a login code. Validation and
 * network errors go out through showMessage.
 */
package com.zalnerex.launcher.user.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalnerex.launcher.common.base.AbsViewModel
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.data.entity.MobileCodeRequest
import com.zalnerex.launcher.data.util.ext.SingleLiveEvent
import com.zalnerex.launcher.data.util.ext.action
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.data.AccountRepository
import com.zalnerex.launcher.user.data.UserRepository
import kotlinx.coroutines.launch

class LoginByPhoneViewModel : AbsViewModel() {
    private val userRepository = UserRepository()
    private val accountRepository = AccountRepository()

    val latelyPhoneData = MutableLiveData<String>()
    val startReqMobileCode = SingleLiveEvent<Unit>()

    fun load() {
        viewModelScope.launch(ThreadPlugins.ioDispatcher) {
            set(latelyPhoneData, accountRepository.getLatelyAccountName(4))
        }
    }

    fun sendMobileCode(phone: String) {
        // Only an empty string is rejected here, and the length rule lives in the fragment's
        // button enabling.
        if (phone.isEmpty()) {
            set(
                showMessage,
                BaseApplication.getInstance().getString(R.string.tip_input_phone_number)
            )
            return
        }
        // The countdown is signalled before the request, so it keeps running even if the request
        // fails.
        action(startReqMobileCode)
        userRepository.sendMobileCode(MobileCodeRequest(phone, MobileCodeRequest.Usage.LOGIN))
            .subscribe(object : MyObserver<LResponse>(compositeDisposable) {
                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    set(showMessage, "获取验证码失败: ${throwable.message}")
                }
            })
    }
}
