/*
 * Turns an app update failure into user feedback. A force-level task posts a logout dialog, at
 * most once until that dialog's positive button is pressed. A null task or any other level shows
 * the error message as a toast.
 */
package com.zalnerex.launcher.home

import android.app.Application

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.constants.anno.UpdateLevel
import com.zalnerex.launcher.common.data.entity.AppUpdateTask
import com.zalnerex.launcher.common.widget.dialog.DialogProvider

import java.util.concurrent.atomic.AtomicBoolean

open class BaseHomeViewModel(application: Application) : AbsAndroidViewModel(application) {


    private val forceUpdateErrorDialogBuilder by lazy {
        DialogProvider.Builder().apply {
            tag("forceUpdateErrorDialog")
            message("检测到有更新，请完成平台更新后使用")
            positive("退出重登，继续更新") {
                logout()
                forceUpdateErrorAtomic.compareAndSet(true, false)
            }
            positiveCountDownStartNum(3)
        }
    }

    private val forceUpdateErrorAtomic by lazy {
        AtomicBoolean(false)
    }

    fun onZTYOrMDMUpdateError(updateTask: AppUpdateTask? = null, errorMsg: String, pkg: String) {
        //收到更新失败的消息，
        //如果是强制更新的应用就退出登录，让用户私有化平台升级完之后再去更新
        updateTask?.run {
            if (UpdateLevel.FORCE.ordinal == updateTask.updateLevel) {
                // compareAndSet lets only the first of several force failures post the dialog; the
                // flag goes back to false only after the positive action has called logout.
                if (forceUpdateErrorAtomic.compareAndSet(false, true)) {
                    tipDialog.postValue(forceUpdateErrorDialogBuilder)
                }
                return
            }
        }
        toastMessage(errorMsg)
    }
}
