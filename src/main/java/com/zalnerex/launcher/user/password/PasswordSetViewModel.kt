/*
 * Submits the new password for the recovered account. setup stores the account, phone number and
 * code, and commit checks the format and then the match through LoginUtil, recording a result code
 * on each failure. When both checks pass, it calls setNewPassword. On success it shows a message,
 * logs out while keeping the password, and fires finish once logout completes.
 */
package com.zalnerex.launcher.user.password

import android.app.Application
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.action
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.rx.MyLogoutObserver
import com.zalnerex.launcher.user.LoginUtil
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.data.AccountRepository
import com.zalnerex.launcher.user.data.UserRepository
import com.zaze.utils.ZCallback

class PasswordSetViewModel(application: Application)
    : AbsAndroidViewModel(application) {

    private val userRepository = UserRepository()
    private val accountRepository = AccountRepository()

    /**
     * These stay null until setup runs and are sent to setNewPassword as they are.
     */
    private var account: String? = null
    private var phoneNumber: String? = null
    private var verifyCode: String? = null

    fun setup(account: String?, phoneNumber: String?, verifyCode: String?) {
        this.account = account
        this.phoneNumber = phoneNumber
        this.verifyCode = verifyCode
    }

    fun commit(newPassword: String, checkPassword: String) {
        BuryDetail.onClick("10183")

        // The format check comes first, so input with a bad format records "2" even when the two
        // entries also differ.
        if (!LoginUtil.checkPwdFormat(newPassword)) {
            BuryDetail.forgetPasswordResetPasswordResult("2")
            return
        }

        if (!LoginUtil.checkPassword(newPassword, checkPassword)) {
            BuryDetail.forgetPasswordResetPasswordResult("0")
            return
        }

        showProgress("")
        userRepository.setNewPassword(account, newPassword, phoneNumber, verifyCode, object : ZCallback<String>() {
            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                showMessage.set(LResponse.buildErrorMessage("设置密码失败", errorMsg, errorCode))
                // Progress is hidden here because onCompleted is empty.
                hideProgress()
            }

            override fun onNext(result: String) {
                showMessage.set(getString(R.string.tip_reset_new_pwd_success))
                BuryDetail.onClick("10184")
                // finish fires only in doOnComplete, so the screen closes only after logout
                // completes. The observer gets compositeDisposable so that the subscription is
                // tracked there.
                accountRepository.userLogout(keepPassword = true)
                        .doOnComplete {
                            finish.action()
                        }
                        .subscribe(MyLogoutObserver(compositeDisposable))
            }

            override fun onCompleted() {
            }
        })
    }
}
