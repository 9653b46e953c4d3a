/*
 * Event payload holding a single nullable push message string.
 */
package com.xh.module.taskrewardstu.event

data class DailyRecommendRefreshEvents(
    val pushMsg: String?
)
