/*
 * Groups a label's tasks under its name, id and image; filterTasks starts empty, while userTasks
 * has no default and may be null.
 */
package com.xh.module.taskrewardstu.modules.usertask.bean

data class UserTaskCategoryBean(val taskLabelName: String?,
                                val taskLabelId: Int,
                                var userTasks: MutableList<UserTaskBean>?,
                                var imgUrl: String,
                                var filterTasks: MutableList<UserTaskBean>? = ArrayList(),
                                var sort: Int = 0)
