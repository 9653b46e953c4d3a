/*
 * Saves a finished focus session to the server for the current user and reports the result as a
 * Flow. checkUserId supplies the user id used in the request path. The returned cold flow sends
 * the POST each time it is collected and emits the response body as a String. Network failures are
 * routed through catchXhNetTip with a save-failure message.
 */
package com.xh.module.taskrewardstu.modules.focus

import com.google.gson.reflect.TypeToken
import com.xh.module.taskrewardstu.base.BaseRequestModel
import com.xh.module.taskrewardstu.http.request.AbsorbedSaveRequest
import com.xh.response.libcommon.extension.catchXhNetTip
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FocusModel : BaseRequestModel() {
    fun stopFocus(
        duration: Long,
        endTime: Long,
        startDateTime: Long,
        startTime: Long,
        userTaskId: String? = null,
        taskName: String = "专注",
        localId: String,
    ): Flow<String> {
        // `it` is the id that checkUserId passes in; it fills the studentId segment of the save
        // path.
        return checkUserId {
            val request = getRequest(
                HttpRequestMethod.POST,
                api = "/api/v1/absorbed/studentId/$it/save"
            ).setParams(
                AbsorbedSaveRequest(
                    duration,
                    endTime,
                    startDateTime,
                    startTime,
                    userTaskId,
                    taskName,
                    1,
                    localId,
                )
            )
            // The TypeToken makes ApiRequestHelper parse the response body as a plain String.
            val type = object : TypeToken<String>() {}.type
            // No request is sent until a collector subscribes, and every new collection sends the
            // save again.
            return@checkUserId flow<String> {
                emit(ApiRequestHelper.sendAsSuspend(request, type))
            }.catchXhNetTip("专注保存失败")
        }
    }

}
