/*
 * Holds the status LiveData that RemoteAssistActivity observes and runs the assist request. It
 * posts STATUS_REQUEST first, so the button is disabled while the request is pending. It then
 * fires finish on success, or on error shows a message and posts STATUS_FAIL.
 */
package com.zalnerex.launcher.assist

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.data.util.ext.action
import com.zalnerex.launcher.data.util.ext.set
import com.zaze.utils.ZCallback

class RemoteViewModel(application: Application) : AbsAndroidViewModel(application) {
    val reqStatus = MutableLiveData<Int>()
    fun reqAssist() {
        reqStatus.set(AssistService.STATUS_REQUEST)
        AssistManager.requestAssist(object : ZCallback<String>() {
            override fun onNext(result: String?) {
                finish.action()
            }

            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                // The code is appended in parentheses after the message, so code -1 gives a text
                // ending in "(-1)".
                showMessage.set("获取协助失败:\n$msg($code)")
                reqStatus.set(AssistService.STATUS_FAIL)
            }

            override fun onCompleted() {
            }
        })
    }
}
