/*
 * Holds the task labels from a configuration response; the list may be null.
 */
package com.xh.module.taskrewardstu.modules.usertask.bean

data class ConfigureResponse(val taskLabelInfoList: List<TaskLabelInfo>? = null)
