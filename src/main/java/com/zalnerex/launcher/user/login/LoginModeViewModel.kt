/*
 * Runs a throttled device check through the system model and reports its progress in
 * refreshStatus. syncLoginModes returns early if it is called within 60 seconds of the previous
 * start or while a check is still Loading. Otherwise it launches on the IO dispatcher, waits 200
 * ms when the device identifier is empty, and sends a CheckDeviceRequest. An error shows a tip
 * dialog and sets Failed, and a success sets Succeed. Observers see NOT_SET until the first call.
 */
package com.zalnerex.launcher.user.login

import com.zalnerex.launcher.common.base.deviceId_2
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zalnerex.launcher.common.base.AbsViewModel
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.data.entity.CheckDeviceRequest
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.widget.dialog.DialogProvider
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.ext.doRequest

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginModeViewModel : AbsViewModel() {
    enum class RefreshStatus {
        NOT_SET, Loading, Succeed, Failed
    }

    var lastRefreshTime = 0L
    val refreshStatus = MutableLiveData(RefreshStatus.NOT_SET)

    fun syncLoginModes() {
        val currentTime = System.currentTimeMillis()
        // lastRefreshTime starts at 0, so the first call passes. It is stamped when a check
        // starts, so a call 30 s after a failed check still returns here.
        if (currentTime - lastRefreshTime < 60 * 1000) {
            return
        }
        // The check and the set happen under one lock, so two callers that both pass the time test
        // cannot both start a request.
        synchronized(this) {
            if (refreshStatus.value == RefreshStatus.Loading) {
                return
            }
            refreshStatus.value = RefreshStatus.Loading
            lastRefreshTime = System.currentTimeMillis()
        }
        viewModelScope.launch(ThreadPlugins.ioDispatcher) {
            MyLog.d("[Lc]::Login", "更新登录模式 ${refreshStatus.value}")
            refreshStatus.set(RefreshStatus.Loading)
            if (TextUtils.isEmpty(XhApplication.instance.deviceId_2)) {
                //添加200ms的等待，方便获取设备标识
                delay(200)
            }
            ModelFactory.systemModel.checkDevice(
                CheckDeviceRequest(
                    XhApplication.instance.deviceId_2,
                    additionalAuthorization = true
                )
            ).doRequest {
                onStart {
                }
                // A null message skips the dialog, but the status still becomes Failed.
                onError {
                    it.message?.let { msg ->
                        tipDialog.set(
                            DialogProvider.Builder()
                                .message(msg)
                                .positive("确定")
                        )
                    }
                    refreshStatus.set(RefreshStatus.Failed)
                }
                onSuccess {
                    refreshStatus.set(RefreshStatus.Succeed)
                }
            }
        }
    }

}
