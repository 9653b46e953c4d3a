package com.xh.module.taskrewardstu.modules.usertask.dialog

/** The duration chosen in [TimeLongDialog], in milliseconds. */
interface OnTimeLongCallBackListener {
    fun onTimeLongConfirm(timeLong: Long)
}
