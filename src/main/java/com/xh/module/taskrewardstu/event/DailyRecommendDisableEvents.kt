/*
 * Event payload holding an optional playing id to quit and a push message.
 */
package com.xh.module.taskrewardstu.event

data class DailyRecommendDisableEvents(
    //退下正在播放的id,判断是否需要退下来
    val quitPlayingId: String? = null,
    var pushMsg: String? = null
)
