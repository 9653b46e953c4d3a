/*
 * Event carrying a nullable list of user task category beans.
 */
package com.xh.module.taskrewardstu.event

import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskCategoryBean

data class RefreshChooseTaskEvent(
    val tasksBeans: List<UserTaskCategoryBean>?
)
