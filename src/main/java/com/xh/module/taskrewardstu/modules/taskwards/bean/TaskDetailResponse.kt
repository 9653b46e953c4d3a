/*
 * Holds one task's detail fields; each is nullable and defaults to null, so absent values stay
 * null.
 */
package com.xh.module.taskrewardstu.modules.taskwards.bean

data class TaskDetailResponse(
    val actualRewardStar: Int? = null,
    val evaluationSelf: Int? = null,
    val grandTotal: Int? = null,
    val name: String? = null,
    val pictureUrlList: List<String>? = null,
    val parentsMessage: String? = null,
    val studentFinishTaskTime: Long? = null,
)
