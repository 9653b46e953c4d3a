/*
 * Runs the app-lock password screen as a small state machine: objectiveType chooses the flow,
 * initStatus maps it to verify or set status, and each completed entry goes through inputFinish.
 * Verify status checks the entry with the app-lock model, then either finishes or, for a reset,
 * moves on to set status. Set status takes two entries that must match and must differ from the
 * stored password before the new one is saved. The screen observes the LiveData fields for hints,
 * errors and completion.
 */
package com.zalnerex.launcher.application.applock.unlock

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.set

class AppLockPasswordViewModel(application: Application) : AbsAndroidViewModel(application) {
    companion object {
        const val SET_APP_LOCK_PASSWORD = 1
        const val VERIFY_APP_LOCK_PASSWORD = 2
        const val RESET_APP_LOCK_PASSWORD = 3
        const val CLOSE_APP_LOCK_PASSWORD = 4
        const val OTHER_VERIFY_APP_LOCK_PASSWORD = 5

        /**
         * These are values of currentStatus and are separate from the flow selectors above, so 1
         * here means verify while an objectiveType of 1 means set.
         */
        const val LOCK_STATUS_VERIFY = 1 //校验密码
        const val LOCK_STATUS_SET = 2 //设置密码
    }

    var firstInput: String? = null

    /**
     * Stays -1 until the host assigns a flow, and with -1 initStatus leaves currentStatus unset.
     */
    var objectiveType = -1 //目标类型

    val currentStatus = MutableLiveData<Int>() // 当前操作类型
    val hintText = MutableLiveData<String>() // 提示文案
    val errorText = MutableLiveData<String>() // 错误提示文案

    val isFinish = MutableLiveData<Boolean>() // 是否完成输入

    /**
     * Posted true when the model's verify result carries a second value of 3 or more, and never
     * set back to false in this class.
     */
    private val _needVerifyAgain = MutableLiveData<Boolean>(false)
    val needVerifyAgain: LiveData<Boolean> = _needVerifyAgain

    fun initStatus() {
        when (objectiveType) {
            SET_APP_LOCK_PASSWORD -> {
                currentStatus.set(LOCK_STATUS_SET)
            }
            VERIFY_APP_LOCK_PASSWORD,
            RESET_APP_LOCK_PASSWORD,
            CLOSE_APP_LOCK_PASSWORD,
            OTHER_VERIFY_APP_LOCK_PASSWORD -> {
                currentStatus.set(LOCK_STATUS_VERIFY)
            }
        }
    }

    /**
     * 校验密码
     */
    private fun verifyAppLockPassword(password: String): Boolean {
        val result = ModelFactory.appLockModel.verifyAppLockPassword(password)
        verifyAppLockPasswordBury(if(result.first) 1 else 0)
        if(result.second >= 3){
            _needVerifyAgain.postValue(true)
        }
        return result.first
    }

    /**
     * 输入完成
     */
    fun inputFinish(password: String) {
        // Example for a reset: a correct old password switches to set status. Then "1357" is
        // stored as firstInput, and a second "1357" that differs from the stored password is saved
        // and isFinish becomes true.
        when (currentStatus.get()) {
            LOCK_STATUS_VERIFY -> {
                if (verifyAppLockPassword(password)) {
                    verifySuccess()
                } else {
                    errorText.set("*密码错误，请重新输入")
                }
            }
            LOCK_STATUS_SET -> {
                //第一次输入
                if (TextUtils.isEmpty(firstInput)) {
                    firstInputFinishBury()
                    firstInput = password
                    hintText.set("再次输入解锁密码")
                    errorText.set("")
                } else {
                    //第二次输入
                    if (secondSetPasswordInputFinish(password)) {

                        ModelFactory.appLockModel.settingAppLockPassword(password)
                        setPasswordSuccess()
                    } else {
                        clearInput()
                    }
                }
            }
        }
    }

    /**
     * Returns true only when both entries match and the new one does not verify against the stored
     * password. A mismatch is reported before the reuse check.
     */
    private fun secondSetPasswordInputFinish(password: String): Boolean {
        if (firstInput != password) {
            secondInputFinishBury(0, 0, 0)

            errorText.set("*密码不一致，请重新设置")
            return false
        }

        val result = ModelFactory.appLockModel.verifyAppLockPassword(password, false)
        if (result.first) {
            secondInputFinishBury(1, 0, 1)

            errorText.set("*与旧密码相同，请输入其他密码")
            return false
        }

        // RESET and VERIFY flows also reach set status, so any flow other than SET is reported as
        // a change.
        if (objectiveType != SET_APP_LOCK_PASSWORD) {
            progress.set("密码修改成功")
        } else {
            progress.set("密码设置成功")
        }

        // The three flags are (0,0,0) for a mismatch, (1,0,1) for reusing the old password and
        // (1,1,0) for success, each routed by objectiveType.
        secondInputFinishBury(1, 1, 0)
        return true
    }

    private fun clearInput() {
        firstInput = null
        hintText.set("设置解锁密码")
    }

    private fun setPasswordSuccess() {
        isFinish.set(true)
    }

    /**
     * CLOSE, VERIFY and OTHER_VERIFY end here. RESET instead moves into set status with firstInput
     * still empty, so the next entry starts the new password.
     */
    private fun verifySuccess() {
        when (objectiveType) {
            CLOSE_APP_LOCK_PASSWORD,
            VERIFY_APP_LOCK_PASSWORD,
            OTHER_VERIFY_APP_LOCK_PASSWORD -> {
                isFinish.set(true)
            }
            RESET_APP_LOCK_PASSWORD -> {
                currentStatus.set(LOCK_STATUS_SET)
            }
        }
    }

    private fun verifyAppLockPasswordBury(pass: Int) {
        when (objectiveType) {
            VERIFY_APP_LOCK_PASSWORD -> {
                BuryDetail.verifyPassword(pass)
            }
            RESET_APP_LOCK_PASSWORD -> {
                BuryDetail.changeAppLockPassword(pass)
            }
            CLOSE_APP_LOCK_PASSWORD -> {
                BuryDetail.closeAppLock(pass)
            }
            OTHER_VERIFY_APP_LOCK_PASSWORD -> {
                BuryDetail.unlockResult(pass)
            }
        }
    }

    private fun firstInputFinishBury() {
        when (objectiveType) {
            SET_APP_LOCK_PASSWORD -> {
                BuryDetail.onClick("10060")
            }
            RESET_APP_LOCK_PASSWORD -> {
                BuryDetail.onClick("10044")
            }
            VERIFY_APP_LOCK_PASSWORD -> {
                BuryDetail.onClick("10032")
            }
            else -> {
            }
        }
    }

    private fun secondInputFinishBury(pass: Int, psChange: Int, result: Int) {
        when (objectiveType) {
            SET_APP_LOCK_PASSWORD -> {
                BuryDetail.setAppLockPassword(pass, psChange)
            }
            RESET_APP_LOCK_PASSWORD -> {
                BuryDetail.changeAppLockPasswordResult(pass, psChange, result)
            }
            VERIFY_APP_LOCK_PASSWORD -> {
                BuryDetail.forgetPasswordSetPassword(pass, psChange, result)
            }
            else -> {
            }
        }
    }
}
