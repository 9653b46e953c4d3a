/*
 * Backs an account login screen. It loads the last account name, the remember-password flag and,
 * when that flag is set, the saved password into LiveData. It toggles and persists the flag, and
 * handles QR scan results. A scan either fills the credentials and keeps the result in
 * SessionData, or, for demo machines, runs an Rx device authentication that reports through
 * showMessage.
 */
package com.zalnerex.launcher.user.login

import androidx.activity.result.ActivityResult
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalnerex.launcher.common.base.AbsViewModel
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.ext.SingleLiveEvent
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.launcher.user.data.AccountRepository
import com.zalnerex.launcher.user.data.UserRepository
import com.zalnerex.launcher.user.utils.QrUtil
import kotlinx.coroutines.launch

class LoginByAccountViewModel : AbsViewModel() {
    private val accountRepository = AccountRepository()
    private val userRepository = UserRepository()
    val accountNameData = MutableLiveData<String>()
    val passwordData = MutableLiveData<String>()
    val loginAction = SingleLiveEvent<Any>()
    val rememberPasswordStatus = MutableLiveData<Boolean>()

    fun loadLocalData() {
        // Repository reads run on the IO dispatcher, and the progress indicator spans all of them.
        viewModelScope.launch(ThreadPlugins.ioDispatcher) {
            showProgress("")
            accountNameData.set(accountRepository.getLatelyAccountName(1))
            val status = userRepository.isRememberPassword()
            rememberPasswordStatus.set(status)
            if (status) {
                passwordData.set(accountRepository.getLatelyPassword(1))
            } else {
                // When remembering is off the field is reset to empty, so no earlier password
                // stays shown.
                passwordData.set("")
            }
            hideProgress()
        }
    }

    fun changeRememberPwdStatus() {
        // A null flag counts as false, so the first toggle before loading turns remembering on.
        rememberPasswordStatus.value = !(rememberPasswordStatus.value?: false)
        userRepository.updateRememberPasswordStatus(rememberPasswordStatus.value)
    }

    fun qrScannerResult(activityResult: ActivityResult) {
        // Progress is hidden first, whether or not the scan produced a result.
        hideProgress()
        val qr = QrUtil.onActivityResult(activityResult)
        qr?.let {
            if (it.isDemoMachine) {
                // Demo-machine codes authenticate the device instead of filling credentials; a
                // demo result without an authCode throws here.
                deviceIdentify(it.authCode!!)
            } else {
                accountNameData.set(it.account)
                // A missing or empty password in the scan keeps whatever password is already
                // entered.
                if (!it.password.isNullOrEmpty()) {
                    passwordData.set(it.password)
                }
                SessionData.loginQr = qr
            }
        }
    }

    private fun deviceIdentify(authCode: String) {
        showProgress("正在认证设备...")
        ModelFactory.systemModel.deviceIdentify(authCode)
            .subscribe(object : MyObserver<LResponse>(compositeDisposable) {
                override fun onComplete() {
                    super.onComplete()
                    hideProgress()
                }

                override fun onNext(result: LResponse) {
                    super.onNext(result)
                    if (!result.isSuccessful) {
                        showMessage.set("认证设备失败 : ${result.responseBody}(${result.code})")
                    } else {
                        showMessage.set("认证设备成功")
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showMessage.set("认证设备失败 : ${e.message}")
                    // Progress is also hidden here because an Rx stream that ends in onError never
                    // calls onComplete.
                    hideProgress()
                }
            })
    }
}
