/*
 * Wraps the tasks to create as one request body under taskCreateInfo.
 */
package com.xh.module.taskrewardstu.modules.usertask.bean

data class CreateMyTaskReqBean(
        var taskCreateInfo: MutableList<UserTaskBean>)
