/*
 * Carries a task's nullable range, grade and semester values without checking them.
 */
package com.xh.module.taskrewardstu.modules.quality.bean

data class QualityTaskRangeBean(
    val range: Int? = null,
    val grade: Int? = null,
    val semester: Int? = null
)
