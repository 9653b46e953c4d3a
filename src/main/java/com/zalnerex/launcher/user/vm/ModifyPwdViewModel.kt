/*
 * Validates a three-field password change form as the user types, and on commit submits the
 * change, optionally for bound tenant accounts too. passwordChange stores each field in
 * passwordMap by index (0 old, 1 new, 2 repeat). On every call it re-derives all three field
 * states and the enable flag from the whole map. commit re-checks the final values, then calls
 * modify directly or through a tipDialog choice when other tenants remain. On success the user is
 * logged out with the password kept, and the screen is finished once logout completes.
 */
package com.zalnerex.launcher.user.vm

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.widget.dialog.DialogProvider
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.action
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.rx.MyLogoutObserver
import com.zalnerex.launcher.user.LoginUtil
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.data.AccountRepository
import com.zalnerex.launcher.user.data.UserRepository
import com.zalnerex.launcher.user.password.PasswordSetState
import com.zaze.utils.ZCallback
import kotlinx.coroutines.launch

class ModifyPwdViewModel(application: Application) : AbsAndroidViewModel(application) {
    private val userRepository = UserRepository()
    private val accountRepository = AccountRepository()

    /**
     * Holds the latest text per field index, so each validation pass sees all three fields and not
     * only the one that changed.
     */
    private val passwordMap = hashMapOf<Int, String>()
    /**
     * Each state starts as PasswordMatched, so untouched fields show no error until passwordChange
     * first runs.
     */
    private var _oldPasswordSetState = MutableLiveData<PasswordSetState>(PasswordSetState.PasswordMatched)
    val oldPasswordSetState: LiveData<PasswordSetState> = _oldPasswordSetState

    private var _newPasswordSetState = MutableLiveData<PasswordSetState>(PasswordSetState.PasswordMatched)
    val newPasswordSetState: LiveData<PasswordSetState> = _newPasswordSetState

    private var _newPasswordAgainSetState = MutableLiveData<PasswordSetState>(PasswordSetState.PasswordMatched)
    val newPasswordAgainSetState: LiveData<PasswordSetState> = _newPasswordAgainSetState

    private var _enableState = MutableLiveData<Boolean>(false)
    val enableState: LiveData<Boolean> = _enableState

    /**
     * Every edit re-validates all three fields; for example, editing only the new password can
     * turn an already typed repeat field into PasswordDiffError.
     */
    fun passwordChange(index: Int, str: String) {
        passwordMap[index] = str
        viewModelScope.launch {
            val oldPwd = passwordMap[0]
            val newPwd = passwordMap[1]
            val againPwd = passwordMap[2]

            // 原密码
            if (oldPwd.isNullOrEmpty()) {
                set(_oldPasswordSetState, PasswordSetState.PasswordEmpty)
            } else {
                val sessionPassword = SessionData.getPassword()
                // Short is reported only while the old-password field itself is being edited and
                // is still shorter than the session password. For example, "abc" against a
                // six-character session password gives PasswordShort, but the same "abc" gives
                // PasswordOldError once another field is edited.
                if (index == 0 && oldPwd.length < sessionPassword.length) {
                    _oldPasswordSetState.value = PasswordSetState.PasswordShort
                } else if (oldPwd == sessionPassword) {
                    _oldPasswordSetState.value = PasswordSetState.PasswordMatched
                } else {
                    _oldPasswordSetState.value = PasswordSetState.PasswordOldError
                }
            }

            // 新密码
            if (newPwd.isNullOrEmpty()) {
                _newPasswordSetState.value = PasswordSetState.PasswordEmpty
            } else if (!LoginUtil.checkPwdFormat(newPwd, false)) {
                _newPasswordSetState.value = PasswordSetState.PasswordFormatError
            } else if (newPwd == oldPwd) {
                _newPasswordSetState.value = PasswordSetState.PasswordNewEqualsOldError
            } else {
                _newPasswordSetState.value = PasswordSetState.PasswordMatched
            }


            // 验证密码
            if (againPwd.isNullOrEmpty()) {
                _newPasswordAgainSetState.value = PasswordSetState.PasswordEmpty
            } else {
                // This uses the same typing rule as the old field: while the repeat field is
                // edited and still shorter than a non-empty new password, it shows PasswordShort
                // rather than a mismatch.
                if (index == 2 && (!newPwd.isNullOrEmpty() && againPwd.length < newPwd.length)) {
                    _newPasswordAgainSetState.value = PasswordSetState.PasswordShort
                } else if (againPwd != newPwd) {
                    _newPasswordAgainSetState.value = PasswordSetState.PasswordDiffError
                } else {
                    _newPasswordAgainSetState.value = PasswordSetState.PasswordMatched
                }
            }

            // The button is enabled only when all three states are PasswordMatched, so any empty
            // or failing field keeps it disabled.
            if (oldPasswordSetState.value == PasswordSetState.PasswordMatched &&
                newPasswordSetState.value == PasswordSetState.PasswordMatched &&
                newPasswordAgainSetState.value == PasswordSetState.PasswordMatched
            ) {
                set(_enableState, true)
            } else {
                set(_enableState, false)
            }
        }
    }


    /**
     * verifyPassword returns true when a check fails, so commit stops at the first failed check.
     */
    fun commit(oldPassword: String, newPassword: String, reviewPassword: String) {
        BuryDetail.onClick("10195")
        if (verifyPassword(oldPassword, newPassword, reviewPassword)) return

        // Collects the tenants other than the current platform mode; the HashSet drops duplicates.
        val tenants = userRepository.getTenants().toHashSet()
            .apply { remove(SessionData.getPlatformMode()) }

        if (tenants.size > 0) {
            // Only the first tenant in set iteration order is named in the dialog, while the
            // option to change both passes the whole list to modify.
            val launcherShowName = ClientConfig.getLauncherShowName(tenants.toList()[0])
            set(
                tipDialog, DialogProvider.Builder()
                    .message("已绑定${launcherShowName}账号，是否同时修改${launcherShowName}账号密码")
                    .negative("同时修改密码") { modify(oldPassword, newPassword, tenants.toList()) }
                    .positive("仅修改当前密码") { modify(oldPassword, newPassword) }
            )
        } else {
            modify(oldPassword, newPassword)
        }
    }

    /**
     * A null tenants list means only the current account's password is changed.
     */
    private fun modify(
        oldPassword: String,
        newPassword: String,
        tenants: List<String>? = null
    ) {
        // This progress is hidden in onError, or on success when the logout stream finishes.
        showProgress("")
        userRepository.modifyPassword(
            oldPassword, newPassword,
            tenants, object : ZCallback<String>() {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    super.onError(errorCode, errorMsg)
                    set(
                        showMessage,
                        LResponse.buildErrorMessage("修改密码失败", errorMsg, errorCode)
                    )
                    hideProgress()
                    // The server's error message text decides which change-password error code is
                    // recorded.
                    if ("原密码不正确" == errorMsg) {
                        BuryDetail.changePasswordError("0")
                    } else {
                        BuryDetail.changePasswordError("3")
                    }
                }

                override fun onCompleted() {
                }

                // Success shows a message, then logs out while keeping the stored password, and
                // finishes the screen when the logout completes.
                override fun onNext(message: String?) {
                    set(showMessage, getString(R.string.tip_reset_new_pwd_success))
                    BuryDetail.onClick("10196")
                    // only the second flag is passed, the others keep their defaults
                    accountRepository.userLogout(keepPassword = true)
                        .doOnComplete {
                            hideProgress()
                            action(finish)
                        }.doFinally {
                            hideProgress()
                        }
                        .subscribe(MyLogoutObserver(compositeDisposable))
                }
            })
    }

    /**
     * Checks run in order and stop at the first failure: empty old password, new-password format,
     * empty repeat, then mismatch. Each failure records an error code and returns true, and every
     * failure except the format check also shows a message.
     */
    private fun verifyPassword(
        oldPassword: String,
        newPassword: String,
        reviewPassword: String
    ): Boolean {
        if (TextUtils.isEmpty(oldPassword)) {
            set(showMessage, "原密码不能为空!")
            BuryDetail.changePasswordError("0")
            return true
        }
        if (!LoginUtil.checkPwdFormat(newPassword)) {
            BuryDetail.changePasswordError("2")
            return true
        }
        if (TextUtils.isEmpty(reviewPassword)) {
            set(showMessage, "请再次输入密码!")
            BuryDetail.changePasswordError("2")
            return true
        }
        if (newPassword != reviewPassword) {
            set(showMessage, "两次输入的密码不同, 请确认！")
            BuryDetail.changePasswordError("1")
            return true
        }
        return false
    }
}
