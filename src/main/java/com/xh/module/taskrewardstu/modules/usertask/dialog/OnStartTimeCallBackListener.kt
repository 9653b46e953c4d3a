package com.xh.module.taskrewardstu.modules.usertask.dialog

/** The start time chosen in [StartTimeDialog], as milliseconds from midnight. */
interface OnStartTimeCallBackListener {
    fun onStartTimeCallBack(timeStampFromZero: Long)
}
