/*
 * Wraps the daily-task HTTP endpoints for the current student, each method returning a Flow. Every
 * method runs inside checkUserId, builds its request with getRequest using the user id in the
 * path, and gets a Gson target type from a TypeToken. It then returns a cold flow that sends the
 * request only when it is collected, with catchXhNetTip and a per-call failure message attached.
 */
package com.xh.module.taskrewardstu.modules.taskwards

import com.google.gson.reflect.TypeToken
import com.xh.module.taskrewardstu.base.BaseRequestModel
import com.xh.module.taskrewardstu.http.request.CancelImportantRequest
import com.xh.module.taskrewardstu.http.request.DailyTaskCopyRequest
import com.xh.module.taskrewardstu.http.request.DailyTaskCreateRequest
import com.xh.module.taskrewardstu.http.request.DailyTaskDeleteRequest
import com.xh.module.taskrewardstu.http.request.DailyTaskImportantRequest
import com.xh.module.taskrewardstu.http.request.DailyTaskSelfCommentRequest
import com.xh.module.taskrewardstu.http.response.DailyTaskResponse
import com.xh.module.taskrewardstu.utils.UuidUtil
import com.xh.response.libcommon.extension.catchXhNetTip
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Keeps no state of its own, so its methods can be called in any order.
 */
class TaskRewardListModel : BaseRequestModel() {

    /**
     * The list call sends the user id twice, in the path and as the studentId query parameter,
     * with startDateTime passed as dayTime.
     */
    fun getRewardList(startDateTime: Long): Flow<DailyTaskResponse> {
        return this.checkUserId { userId->
            val req = getRequest(HttpRequestMethod.GET, "/api/v3/daily/task/users/$userId/list")
                .addParams("studentId", userId)
                .addParams("dayTime", startDateTime)
            // The anonymous TypeToken subclass keeps the generic type at runtime, which plain
            // class literals would erase.
            val type = object : TypeToken<DailyTaskResponse>() {}.type
            // The request is sent inside the flow builder, so nothing goes out until collection
            // and every new collect sends it again.
            flow<DailyTaskResponse> { emit(ApiRequestHelper.sendAsSuspend(req, type)) }
                .catchXhNetTip("获取每日任务列表失败")

        }
    }


    /**
     * 创建每日任务
     */
    fun createReward(request: DailyTaskCreateRequest): Flow<String> {
        // Writes the user id into the caller's request object before sending, so the passed
        // instance is changed as a side effect.
        return this.checkUserId { userId->
            request.studentId = userId
            val req = getRequest(HttpRequestMethod.POST, "/api/v2/daily/task/users/$userId/create")
                .setParams(request)
            val type = object : TypeToken<String>() {}.type
            flow<String> { emit(ApiRequestHelper.sendAsSuspend(req, type)) }
                .catchXhNetTip("创建每日任务失败")
        }
    }

    /**
     * 删除每日任务
     */
    fun deleteReward(request: DailyTaskDeleteRequest): Flow<String> {
        return this.checkUserId { userId->
            val req = getRequest(HttpRequestMethod.POST, "/api/v1/daily/task/users/$userId/delete")
                .setParams(request)
            val type = object : TypeToken<String>() {}.type
            flow<String> { emit(ApiRequestHelper.sendAsSuspend(req, type)) }
                .catchXhNetTip("删除每日任务失败")
        }

    }

    /**
     * 设置重要事项，取消或者确认
     */
    fun setImportant(important: Boolean, studentTaskId: String, time: Long, type: Int?): Flow<String> {
        // A fresh local id is generated on every call, so retrying the same change sends a
        // different id each time.
        return this.checkUserId { userId->
            val request = DailyTaskImportantRequest(
                important,
                UuidUtil.createLocalId(),
                time, userId,
                studentTaskId,type
            )
            val req = getRequest(HttpRequestMethod.POST, "/api/v1/daily/task/users/$userId/important")
                .setParams(request)
            // Named responseType because the Int? parameter already uses the name type.
            val responseType = object : TypeToken<String>() {}.type
            flow<String> { emit(ApiRequestHelper.sendAsSuspend(req, responseType)) }
                .catchXhNetTip("设置重要事项失败")
        }
    }

    /**
     * 日常任务清单复制清单
     */
    fun copyTasks(dailyTaskCopyRequest: DailyTaskCopyRequest): Flow<String> {
        return this.checkUserId { userId->
            val path = String.format("/api/v2/daily/task/users/%d/create/batch", userId)
            val req = getRequest(HttpRequestMethod.POST, path)
                .setParams(dailyTaskCopyRequest)
            val type = object : TypeToken<String>() {}.type
            flow<String> { emit(ApiRequestHelper.sendAsSuspend(req, type)) }
                .catchXhNetTip("复制清单失败")
        }
    }

    /**
     * 取消设置重要事项
     */
    fun cancelImportant(studentTaskId: String, time: Long): Flow<String> {
        // The body holds only the time and task id, and the user is identified solely through the
        // path.
        return this.checkUserId { userId->
            val request = CancelImportantRequest(time, studentTaskId)
            val req = getRequest(HttpRequestMethod.POST, "/api/v1/daily/task/users/$userId/cancel/important")
                .setParams(request)
            val type = object : TypeToken<String>() {}.type
            flow<String> { emit(ApiRequestHelper.sendAsSuspend(req, type)) }
                .catchXhNetTip("设置重要事项失败")
        }
    }

    /**
     * 切换任务完成状态
     */
    fun comment(request: DailyTaskSelfCommentRequest): Flow<String> {
        // Despite the comment endpoint name, the failure message describes switching a task's
        // completion state.
        return this.checkUserId { userId->
            val req = getRequest(HttpRequestMethod.POST, "/api/v1/daily/task/users/$userId/self/comment")
                .setParams(request)
            val type = object : TypeToken<String>() {}.type
            flow<String> { emit(ApiRequestHelper.sendAsSuspend(req, type)) }
                .catchXhNetTip("切换每日任务完成状态失败")
        }
    }
}
