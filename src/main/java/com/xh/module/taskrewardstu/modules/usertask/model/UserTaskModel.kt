/*
 * Builds the network calls for a student's task library: fetching all tasks, sample tasks and
 * grade info; creating, editing, deleting and name-checking tasks; and deleting a daily task. Each
 * method runs its work inside checkUserId from BaseRequestModel, whose lambda receives the id that
 * fills the id slots of the path. Each then builds a request with getRequest and wraps
 * ApiRequestHelper.sendAsSuspend in a cold flow, so no request goes out until a caller collects,
 * and every collection sends it again. Failures are caught per method and given a message.
 */
package com.xh.module.taskrewardstu.modules.usertask.model

import com.google.gson.reflect.TypeToken
import com.xh.module.taskrewardstu.base.BaseRequestModel
import com.xh.module.taskrewardstu.http.request.DailyTaskDeleteRequest
import com.xh.module.taskrewardstu.modules.usertask.bean.CreateMyTaskReqBean
import com.xh.module.taskrewardstu.modules.usertask.bean.GradeBean
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskBean
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskCategoryResp
import com.xh.response.libcommon.extension.catchInstance
import com.xh.response.libcommon.extension.catchXhNetTip
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.exception.XhNetException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class UserTaskModel : BaseRequestModel() {
    /**
     * The same id fills both the user and studentId segments, and the anonymous TypeToken subclass
     * keeps the generic response type at runtime so Gson-style parsing can target it.
     */
    fun getUserAllTask(): Flow<UserTaskCategoryResp> {
        return checkUserId {
            val url =
                String.format("/api/v1/library/task/users/%d/studentId/%d/list/all", it, it)
            val request = getRequest(HttpRequestMethod.GET, url)
            val type = object : TypeToken<UserTaskCategoryResp>() {}.type
            return@checkUserId flow { emit(ApiRequestHelper.sendAsSuspend<UserTaskCategoryResp>(request, type)) }
                .catchXhNetTip("获取我的任务失败")
        }
    }

    fun getStandardTasks(): Flow<UserTaskCategoryResp> {
        return checkUserId {
            val url =
                String.format("/api/v1/library/task/users/%d/sample/list", it)
            val request = getRequest(HttpRequestMethod.GET, url)
            val type = object : TypeToken<UserTaskCategoryResp>() {}.type
            return@checkUserId flow { emit(ApiRequestHelper.sendAsSuspend<UserTaskCategoryResp>(request, type)) }
                .catchXhNetTip("获取分类下的推荐任务失败")
        }
    }

    /**
     * Sends the same GET path as getUserAllTask, with the id also added as a userId param, then
     * maps the parsed response down to its userTaskList. The declared return type is Any, so a
     * caller must cast the result before collecting it as a flow.
     */
    fun createTask(taskBean: UserTaskBean?): Any {
        return checkUserId {
            val url = String.format("/api/v1/library/task/users/%d/studentId/%d/list/all", it, it)
            val request = getRequest(HttpRequestMethod.GET, url)
                .addParams("userId", it)
            val type = object : TypeToken<UserTaskCategoryResp>() {}.type
            return@checkUserId flow { emit(ApiRequestHelper.sendAsSuspend<UserTaskCategoryResp>(request, type)) }
                .map { it.userTaskList }
                .catchInstance(XhNetException::class.java) {
                    it.failBean.tip = "获取分类下的部分任务失败"
                    throw it
                }
        }
    }

    /**
     * Posts the request bean as the params and emits the server's reply parsed as a String.
     */
    fun createMyTask(createMyTaskReqBean: CreateMyTaskReqBean):Flow<String> {
        return checkUserId {
            val url =
                String.format("/api/v1/library/task/users/%d/studentId/%d/create", it, it)
            val request = getRequest(HttpRequestMethod.POST, url)
                .setParams(createMyTaskReqBean)
            val type = object : TypeToken<String>() {}.type
            return@checkUserId flow { emit(ApiRequestHelper.sendAsSuspend<String>(request, type)) }
                .catchInstance(XhNetException::class.java) {
                    it.failBean.tip = "创建我的任务失败"
                    throw it
                }
        }
    }
    /**
     * Uses the configure path rather than the library one, with the id in both the user and
     * student slots, and parses the reply as GradeBean.
     */
    fun getUserGrade(): Flow<GradeBean> {
        return checkUserId {
            val url =
                String.format("/api/v1/configure/users/%d/student/%d/info", it, it)
            val request = getRequest(HttpRequestMethod.GET, url)
            val type = object : TypeToken<GradeBean>() {}.type
            return@checkUserId flow { emit(ApiRequestHelper.sendAsSuspend<GradeBean>(request, type)) }
                .catchXhNetTip("获取我的学段失败")
        }
    }



    /**
     * Unlike the library calls, the id appears once in the path, built by a string template, and
     * the daily delete request is posted as params.
     */
    fun deleteReward(request: DailyTaskDeleteRequest): Flow<String> {
        return checkUserId {
            val url = "/api/v1/daily/task/users/$it/delete"
            val apiRequest = getRequest(HttpRequestMethod.POST, url)
                .setParams(request)
            val type = object : TypeToken<String>() {}.type
            return@checkUserId flow { emit(ApiRequestHelper.sendAsSuspend<String>(apiRequest, type)) }
                .catchXhNetTip("删除每日任务失败")
        }
    }

    /**
     * Posts the whole edited bean as params, and the reply is emitted as a String.
     */
    fun editUserTask(editTaskBean: UserTaskBean): Flow<String> {
        return checkUserId {
            val url =
                String.format("/api/v1/library/task/users/%d/studentId/%d/update", it, it)
            val request = getRequest(HttpRequestMethod.POST, url)
                .setParams(editTaskBean)
            val type = object : TypeToken<String>() {}.type
            return@checkUserId flow { emit(ApiRequestHelper.sendAsSuspend<String>(request, type)) }
                .catchXhNetTip("编辑任务失败")
        }
    }

    /**
     * The task id goes into the path through %s, so a null bean or taskId becomes the text null in
     * the URL, since String.format prints null that way. The request uses DELETE and carries no
     * params.
     */
    fun deleteTask(editTaskBean: UserTaskBean?): Flow<String> {
        return checkUserId {
            val url =
                String.format("/api/v1/library/task/users/%d/studentId/%d/taskId/%s/delete", it, it,editTaskBean?.taskId)
            val request = getRequest(HttpRequestMethod.DELETE, url)
            val type = object : TypeToken<String>() {}.type
            return@checkUserId flow { emit(ApiRequestHelper.sendAsSuspend<String>(request, type)) }
                .catchXhNetTip("删除任务失败")
        }
    }

    /**
     * Posts the names together with editTaskId, which may be null. toMutableList gives the request
     * its own copy of the list, and %s prints the numeric id the same way %d does in the other
     * paths.
     */
    fun judgeName(taskNames: List<String>, editTaskId: String?): Flow<String> {
        return checkUserId {
           //库/api/v1/library/task/users/{userId}/studentId/{studentId}/task/name/judge
            val url =
                String.format("/api/v1/library/task/users/%s/studentId/%s/task/name/judge", it, it)
            val request = getRequest(HttpRequestMethod.POST, url)
                .setParams(JudgeTaskNameRequest(taskNames.toMutableList(), editTaskId))
            val type = object : TypeToken<String>() {}.type
            return@checkUserId flow { emit(ApiRequestHelper.sendAsSuspend<String>(request, type)) }
                .catchXhNetTip("任务名称查询失败")
        }
    }
}
