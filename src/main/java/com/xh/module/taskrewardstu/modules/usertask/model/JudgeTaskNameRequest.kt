/*
 * Carries task names to check and, optionally, the id of an edited task.
 */
package com.xh.module.taskrewardstu.modules.usertask.model

data class JudgeTaskNameRequest(val taskName: MutableList<String>, val editTaskId: String? = null)
