package com.xh.module.taskrewardstu.modules.usertask.dialog

import com.xh.module.taskrewardstu.modules.usertask.bean.TaskLabelInfo

/** The category chosen in [ChooseCategoryDialog]. */
interface OnChooseCategoryListener {
    fun onChooseCategoryCallBack(labelInfo: TaskLabelInfo)
}
