/*
 * Response model holding a single count value as a Long.
 */
package com.xh.module.taskrewardstu.modules.webview

data class DailyRecommendRes(
    val count: Long
)
