/*
 * Builds the repeat choices offered for a task: one RepeatBean per RepeatMode, in declaration
 * order, with labels read from string resources. Only the weekly and monthly entries get a tip
 * text. Each call returns a new mutable list, so editing one result doesn't affect later calls.
 */
package com.xh.module.taskrewardstu.modules.usertask.helper

import android.content.Context
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.modules.usertask.dialog.RepeatBean

object RepeatHelper {

    @JvmStatic
    fun getRepeatList(context: Context): MutableList<RepeatBean> {
        // The first and last arguments both equal the mode's position, from TODAY at 0 up to
        // EVERY_MONTH at 5.
        return mutableListOf(
            RepeatBean(RepeatMode.TODAY.ordinal, context.getString(R.string.taskrewardstu_repeat_today), "", 0),
            RepeatBean(RepeatMode.WEEKEND.ordinal, context.getString(R.string.taskrewardstu_repeat_weekend), "", 1),
            RepeatBean(RepeatMode.WORK_DAY.ordinal, context.getString(R.string.taskrewardstu_repeat_work_day), "", 2),
            RepeatBean(RepeatMode.EVERY_DAY.ordinal, context.getString(R.string.taskrewardstu_repeat_every_day), "", 3),
            RepeatBean(
                RepeatMode.EVERY_WEEK.ordinal,
                context.getString(R.string.taskrewardstu_repeat_every_week),
                context.getString(R.string.taskrewardstu_repeat_every_week_tip),
                4
            ),
            RepeatBean(
                RepeatMode.EVERY_MONTH.ordinal,
                context.getString(R.string.taskrewardstu_repeat_every_month),
                context.getString(R.string.taskrewardstu_repeat_every_month_tip),
                5
            )
        )
    }
}
