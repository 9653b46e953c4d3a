/*
 * Gson-mapped response carrying the task list, read from either JSON key, plus optional task
 * labels.
 */
package com.xh.module.taskrewardstu.modules.usertask.bean

import com.google.gson.annotations.SerializedName

data class UserTaskCategoryResp(
    @SerializedName(value = "userTaskList", alternate = ["xhTaskList"]) var userTaskList: List<UserTaskBean>?,
    val taskLabelInfoList: List<TaskLabelInfo>? = null,
)
