/*
 * Switches a countdown on or off through the user model, passes the returned personal switch flag
 * to the caller, saves the response to CountDownConfig and posts a switch event.
 */
package com.zalnerex.launcher.user.countdown

import androidx.lifecycle.viewModelScope
import com.zalnerex.launcher.common.base.AbsViewModel
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.CountDownConfig
import com.zalnerex.launcher.common.event.EventObject
import com.zalnerex.launcher.ext.doRequest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class CountDownViewModel : AbsViewModel() {
    fun requestSwitchCountDown(id: Long, enabled: Boolean, result:(Boolean)->Unit) {
        showProgress("加载中...")
        viewModelScope.launch {
            ModelFactory.getUserModel().switchCountdownStatus(id, enabled).doRequest {
                onSuccess {
                    // A null response also shows this toast, and result then receives false.
                    if (it == null || !it.isEnabled) toastMessage("学校已关闭倒计时")
                    result(it?.isPersonalSwitchEnabled ?: false)
                    // The response is saved before the event is posted, so listeners that read
                    // CountDownConfig can find it.
                    CountDownConfig.getInstance().saveCountDown(it)
                    EventBus.getDefault().post(EventObject.CountDownSwitchEvent)
                }
                onError {
                    it.message?.let {message->
                        toastMessage(message)
                    }
                }
                // Pairs with the showProgress call made before launching.
                onComplete {
                    hideProgress()
                }
            }
        }
    }
}
