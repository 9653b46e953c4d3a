/*
 * Builds and sends HTTP requests for a user's service code and for creating, batch-editing,
 * batch-deleting and duplicate-checking tasks. Each method runs inside checkUserId, and the
 * lambda's `it` is used as the user or student id in paths, parameters or request bodies. Each
 * call returns a cold Flow that sends its request only when collected and emits one response
 * parsed by ApiRequestHelper.sendAsSuspend. catchXhNetTip attaches a method-specific failure
 * message to each flow.
 */
package com.xh.module.taskrewardstu.modules.quality.model

import com.google.gson.reflect.TypeToken
import com.xh.module.taskrewardstu.base.BaseRequestModel
import com.xh.module.taskrewardstu.http.request.DailyTaskCreateRequest
import com.xh.module.taskrewardstu.http.request.DailyTaskEditRequest
import com.xh.module.taskrewardstu.http.request.RepeatCheckReq
import com.xh.module.taskrewardstu.modules.operate.dialog.ChooseRangeType
import com.xh.module.taskrewardstu.modules.quality.net.UserServiceCode
import com.xh.response.libcommon.extension.catchXhNetTip
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import kotlinx.coroutines.flow.flow

object QualityModel : BaseRequestModel() {
    fun getUserCode() = checkUserId {
        val request = getRequest(HttpRequestMethod.GET, "/api/v1/configure/users/$it/service/code")
            .addParams(
                "studentId", it
            )
        // The anonymous TypeToken subclass keeps the generic type at runtime so the response can
        // be parsed into UserServiceCode.
        val typeToken = object : TypeToken<UserServiceCode>() {}.type
        return@checkUserId flow<UserServiceCode> {
            // The network call runs only when a collector subscribes, and each collection sends
            // the request again.
            emit(ApiRequestHelper.sendAsSuspend(request, typeToken))
        }.catchXhNetTip("获取用户服务失败")
    }


    /**
     * 新增素养奖励
     */
    fun createReward(request: DailyTaskCreateRequest) =
        checkUserId {
            // This changes the caller's request object in place, so its studentId always matches
            // the id in the path.
            request.studentId = it
            val newRequest = getRequest(
                HttpRequestMethod.POST,
                "/api/v1/quality/task/users/$it/create"
            ).setParams(
                request
            )
            val typeToken
                    = object : TypeToken<String>() {}.type
            return@checkUserId flow<String> {
                emit(ApiRequestHelper.sendAsSuspend(newRequest, typeToken))
            }.catchXhNetTip("创建素养任务失败")
        }

    /**
     * 任务批量修改
     * @param bean 批量修改请求Bean
     * @return 返回执行结果.
     */
    fun onBatchEditTask(bean: DailyTaskEditRequest) =
        checkUserId {
            // The path uses the task id from the bean, and the bean itself becomes the PUT body.
            val newRequest = getRequest(
                HttpRequestMethod.PUT,
                "/api/v2/daily/tasks/${bean.studentTaskId}/edit/batch"
            ).setParams(
                bean
            )
            val typeToken
                    = object : TypeToken<String>() {}.type
            return@checkUserId flow<String> {
                emit(ApiRequestHelper.sendAsSuspend(newRequest, typeToken))
            }.catchXhNetTip("任务修改失败")
        }

    /**
     * 批量删除
     * @param studentTaskId 任务id
     * @param checkedTypeEnum 删除类型
     * @return 删除结果
     */
    fun onBatchDeleteTask(
        startDateTime: Long,
        studentTaskId: String,
        checkedTypeEnum: ChooseRangeType
    ) =
        checkUserId {
            // The enum constant's declared name is sent as is, so renaming a ChooseRangeType
            // constant changes the value sent.
            val deleteType = checkedTypeEnum.name
            val newRequest = getRequest(
                HttpRequestMethod.DELETE,
                "/api/v1/daily/tasks/$studentTaskId/delete/batch",
            ).addParams("deleteType", deleteType)
                .addParams("dayTime", startDateTime)
                .addParams("taskId", studentTaskId)
                .addParams("userId", it)

            val typeToken
                    = object : TypeToken<String>() {}.type
            // The flow is the lambda's last expression, so it is returned without the labelled
            // return used by the other methods.
            flow<String> {
                emit(ApiRequestHelper.sendAsSuspend(newRequest, typeToken))
            }.catchXhNetTip("删除任务失败")
        }


    fun repeatCheck(request: RepeatCheckReq) = checkUserId {
        request.studentId = it
        // format puts the id in place of %s, the same way string templates build the other paths.
        val path = "/api/v1/daily/task/users/%s/repeat/check".format(it)
        val newRequest = getRequest(HttpRequestMethod.POST, path).setParams(request)
        val typeToken = object : TypeToken<String>() {}.type
        return@checkUserId flow<String> {
            emit(ApiRequestHelper.sendAsSuspend(newRequest, typeToken))
        }.catchXhNetTip("验证接口调用失败")
    }

}
