/*
 * Event carrying an optional start timestamp, which defaults to null.
 */
package com.xh.module.taskrewardstu.event

data class RefreshDailyTaskListEvent(
    val startDateTime: Long?=null
)
