package com.xh.module.taskrewardstu.modules.usertask.dialog

import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskBean

/**
 * 自定义任务Dialog回调
 */
interface OnAddCustomTaskCallBack{

    /**
     * 确认添加自定义任务
     */
    fun onAddCustomConfirm(userTaskBean: UserTaskBean)

    /**
     * 删除
     */
    fun onDelete(userTaskBean: UserTaskBean) {}

}
