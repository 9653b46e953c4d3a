/*
 * Builds daily-task HTTP calls (repeat check, batch delete, batch edit), each returning a cold
 * Flow that emits one String response. Each method builds its request inside checkUserId's lambda,
 * sends it with ApiRequestHelper.sendAsSuspend, and attaches catchXhNetTip to handle failures.
 */
package com.xh.module.taskrewardstu.modules.models

import com.google.gson.reflect.TypeToken
import com.xh.module.taskrewardstu.base.BaseRequestModel
import com.xh.module.taskrewardstu.http.request.DailyTaskEditRequest
import com.xh.module.taskrewardstu.http.request.RepeatCheckReq
import com.xh.response.libcommon.extension.catchXhNetTip
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class BatchReqModel : BaseRequestModel() {
    fun repeatCheck(request: RepeatCheckReq): Flow<String> {

        // The supplied id overwrites request.studentId and is also formatted into the path, so
        // both carry the same value.
        return checkUserId { uid ->
            request.studentId = uid
            val url = String.format("/api/v1/daily/task/users/%s/repeat/check", uid)
            val req = getRequest(HttpRequestMethod.POST, url).setParams(request)
            val type = object : TypeToken<String>() {}.type
            // Nothing is sent until the Flow is collected, and each new collection sends the
            // request again.
            flow {
                emit(ApiRequestHelper.sendAsSuspend<String>(req, type))
            }.catchXhNetTip("验证接口调用失败")
        }
    }

    fun deleteTask(taskId: String, dayTime: Long, deleteType: String): Flow<String> {
        return checkUserId { stuId ->
            val url = String.format("/api/v1/daily/tasks/%s/delete/batch", taskId)
            val req = getRequest(HttpRequestMethod.DELETE, url)
                .addParams("deleteType", deleteType)
                .addParams("dayTime", dayTime)
            val type = object : TypeToken<String>() {}.type
            flow {
                emit(ApiRequestHelper.sendAsSuspend<String>(req, type))
            }.catchXhNetTip("删除任务失败")
        }
    }


    fun editTask(
        request: DailyTaskEditRequest
    ): Flow<String> {
        return checkUserId { uid ->
            request.studentId = uid
            // The path takes studentTaskId from the request, and studentId has already been
            // replaced by the supplied id.
            val url = String.format("/api/v2/daily/tasks/%s/edit/batch", request.studentTaskId)
            val req = getRequest(HttpRequestMethod.PUT, url)
                .setParams(request)
            val type = object : TypeToken<String>() {}.type
            flow {
                emit(ApiRequestHelper.sendAsSuspend<String>(req, type))
            }.catchXhNetTip("编辑任务失败")
        }
    }

}
