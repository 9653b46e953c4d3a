/*
 * Holds one study plan as returned by the server, with every field nullable or defaulted so that
 * partial payloads still produce an object. The derived flags read the status and quitPlanStatus
 * codes, and stateRes maps those flags to one of three status icons.
 */
package com.xh.module.taskrewardstu.modules.plan.http.res

import com.xh.module.taskrewardstu.R

data class StudyPlanBean(
    val planId: String? = null,
    val subPlanId: String? = null,
    val bookAuthor: String? = null,
    val bookId: String? = null,
    val description: String? = null,
    val img: String? = null,
    val planTitle: String? = null,
    val planSubTitle: String? = null,
    val status: Int? = null,
    val learnProgressRate: Double? = null,
    val startDate: String? = null,
    val planType: Int = 1,//计划类型
    val metConditionCount: Int = 0,// 达标数量
    val planGoals: List<KvItem>? = null,// 计划要求
    val quitPlanStatus: Int? = 0, //退出状态
) {

    /**
     * 是否结束
     */
    val isFinished: Boolean
        get() = status == 30
    /**
     * 是否进行中{status =20}
     */
    val isWorking: Boolean
        get() = status == 20
    /**
     * 是否退出中（quitPlanStatus 为 1 或 2）
     */
    val isExiting: Boolean
        get() = quitPlanStatus == 1 || quitPlanStatus == 2

    /**
     * 状态图标
     */
    val stateRes: Int
        get() = if (isWorking) {
            // isWorking is checked first, so a status of 20 gives the progress icon and 30 gives
            // the done icon. Any other value, including null, falls back to the will-start icon.
            R.mipmap.taskrewardstu_ic_progress
        } else if (isFinished) {
            R.mipmap.taskrewardstu_ic_done
        } else {
            R.mipmap.taskrewardstu_ic_will_start
        }
}
