/*
 * Submits the end of a focus session through FocusModel and publishes the outcome: the server's
 * result string goes to stopStatus, and a failure text goes to errorStatus.
 */
package com.xh.module.taskrewardstu.modules.focus

import androidx.lifecycle.MutableLiveData
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.utils.UuidUtil
import com.xh.response.libcommon.base.core.request
import com.pribelio.http.exception.XhNetException

class FocusViewModel : BaseViewModel() {

    private val model = FocusModel()

    // 结束专注的提交结果
    val stopStatus = MutableLiveData<String>()
    val errorStatus = MutableLiveData<String>()

    /**
     * Generated once per ViewModel instance and sent with every stopFocus call, so repeated
     * submissions from one screen carry the same id.
     */
    val localId = UuidUtil.createLocalId()


    fun stopFocus(
        duration: Long,
        endTime: Long,
        startDateTime: Long,
        startTime: Long,
        userTaskId: String? = null,
        taskName: String = "专注"
    ) {
        request(
            model.stopFocus(duration, endTime, startDateTime, startTime, userTaskId, taskName, localId ),
        ) {
            // 专注时长为 0 时不处理结果
            if (duration==0L) return@request
            success {
                stopStatus.value = it
            }
            error {
                // Network failures show the server-supplied tip; any other throwable uses its
                // message, or an empty string when that is null.
                if (it is XhNetException) {
                    errorStatus.value = it.failBean.tip
                } else {
                    errorStatus.value = it.message ?: ""
                }
            }
        }
    }
}
