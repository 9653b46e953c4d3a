/*
 * Response wrapper holding an optional list of quality task tips.
 */
package com.xh.module.taskrewardstu.modules.quality.net

data class QualityTaskInfoRes(
    val data: List<QualityTaskTip>? = null
)
