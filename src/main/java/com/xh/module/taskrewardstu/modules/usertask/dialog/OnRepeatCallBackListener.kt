package com.xh.module.taskrewardstu.modules.usertask.dialog

/** The repeat mode chosen in [RepeatDialog]. */
interface OnRepeatCallBackListener {
    fun onCheckRepeatMode(repeatBean: RepeatBean)
}
