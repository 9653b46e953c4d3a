/*
 * Receives the task chosen in a dialog, which may be null, a request to modify a task, or a
 * dismissal that defaults to doing nothing.
 */
package com.xh.module.taskrewardstu.modules.usertask.dialog

import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskBean

interface OnChooseTaskCallBackListener{
    /**
     * 选择任务
     */
    fun onChooseTask(task: UserTaskBean?)

    /**
     * 修改某一条任务
     */
    fun onModifyTask()

    /**
     * 中断
     */
    fun onDismiss(){}



}
