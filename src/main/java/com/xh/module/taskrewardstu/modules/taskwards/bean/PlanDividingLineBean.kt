/*
 * A single shared list entry that always reports the plan dividing-line item type.
 */
package com.xh.module.taskrewardstu.modules.taskwards.bean

import com.xh.module.taskrewardstu.http.response.QuickMultipleEntity
import com.xh.module.taskrewardstu.modules.taskwards.Constant

/**
 * 计划线
 *
 */
object PlanDividingLineBean : QuickMultipleEntity() {
    override val itemType: Int get() {
        return Constant.ITEM_PLAN_DIVIDING_LINE
    }

}
