/*
 * Builds GET requests for the student's star count and for one task's detail, each scoped to the
 * user id that checkUserId passes in. Each request is sent inside a cold flow, so nothing goes out
 * until the flow is collected. The body is decoded to the type held by a Gson TypeToken. Failures
 * go through catchXhNetTip with a fallback message for each call.
 */
package com.xh.module.taskrewardstu.modules.main

import com.google.gson.reflect.TypeToken
import com.xh.module.taskrewardstu.base.BaseRequestModel
import com.xh.module.taskrewardstu.http.response.UserStarResponse
import com.xh.module.taskrewardstu.modules.taskwards.bean.TaskDetailResponse
import com.xh.response.libcommon.extension.catchXhNetTip
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TaskRewardModel : BaseRequestModel() {

    /**
     * 获取用户拥有的星星数
     */
    fun getUserStar(): Flow<UserStarResponse> = checkUserId { userId ->
        val xhRequest = getRequest(HttpRequestMethod.GET, String.format("/api/v1/students/%d/stars", userId))
        val type = object : TypeToken<UserStarResponse>() {}.type
        // The emit block runs again for each collection, so every collector sends its own request.
        flow {
            emit(ApiRequestHelper.sendAsSuspend<UserStarResponse>(xhRequest, type))
        }.catchXhNetTip("获取我的星星失败")
    }


    /**
     * 获取任务详情
     */
    fun getTaskDetail(startDateTime: Long, studentTaskId: String): Flow<TaskDetailResponse> = checkUserId { userId ->
        val xhRequest = getRequest(HttpRequestMethod.GET, "/api/v1/task/users/$userId/detail")
            .addParams("startDateTime", startDateTime)
            .addParams("studentTaskId", studentTaskId)

        val type = object : TypeToken<TaskDetailResponse>() {}.type
        flow {
            emit(ApiRequestHelper.sendAsSuspend<TaskDetailResponse>(xhRequest, type))
        }.catchXhNetTip("获取任务详情失败")
    }


}
