/*
 * Carries the optional refresh time window parsed from type "5" pushes.
 */
package com.xh.module.taskrewardstu.modules.reciver

data class PushRefreshBean(
    val refreshStartTime: Long?,
    val refreshEndTime: Long?,
    val content: String?
)
