/*
 * Event carrying an optional refresh time range whose two ends default to null.
 */
package com.xh.module.taskrewardstu.event

data class RefreshTaskListEvent(
    val refreshStartTime: Long?=null,
    val refreshEndTime: Long?=null
)
