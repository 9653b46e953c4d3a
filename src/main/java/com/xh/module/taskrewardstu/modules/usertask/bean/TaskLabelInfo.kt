/*
 * Describes one task label with its image, id, name and sort value; numbers default to 0.
 */
package com.xh.module.taskrewardstu.modules.usertask.bean

data class TaskLabelInfo(val imgUrl: String? = null,
                         val labelId: Int = 0,
                         val labelName: String? = null,
                         val sort: Int = 0)
