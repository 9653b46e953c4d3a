package com.xh.module.taskrewardstu.modules.usertask.adapter

import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskBean

/** A task row of a category was pressed: action 1 edit, 2 delete. */
interface OnChildItemClickListener {
    fun onCreateCallBack(action: Int, categoryPosition: Int, taskBean: UserTaskBean)
}
