/*
 * Mutable data class holding the fields of a daily-task create request. localId is the only
 * constructor parameter with no default, and setRepeatSwitch turns a checkbox boolean into the 1/2
 * code that repeatSwitch stores.
 */
package com.xh.module.taskrewardstu.http.request

import com.xh.module.taskrewardstu.modules.quality.bean.QualityCatalogBean

/**
 * repeatSwitch defaults to 1 (on), so a new request repeats unless setRepeatSwitch(false) is
 * called.
 */
data class DailyTaskCreateRequest(
    var actualDayList: List<Long>? = null,  // 执行的时间
    var continueTime: Long = 0,  // 持续时间
    var label: String = "",
    var labelId: Int = 0,  // 标签ID
    var localId: String,
    var name: String? = null,
    var remark: String = "",
    var rewardStar: Int = 0,
    var startDateTime: Long? = null,  // 开始时间
    var startTaskTime: Long? = null,  // 开始执行的时候(时间戳)
    var studentId: Long = 0,  // 学员ID
    var studentTaskId: String? = null,  // 任务ID
    var type: Int = 0,  // 任务类型
    var qualityId: String? = null,  // 素质ID
    var qualityType: Int = 0,  // 素质分类
    var studyTarget: Int = 0,
    var taskStatus: Int = 0,
    var catalogList: List<QualityCatalogBean>? = null,
    var catalogJson: String? = null,
    var quality: Int? = null,
    var gradeId: Int? = null,  // 年级ID
    var gradeName: String? = null,  // 年级名
    var unit: Int? = null,
    var endTaskTime: Long? =  null,
    var repeatSwitch: Int = 1,   // 是否重复:开启: 1，关闭: 2
    var groupId: String? = null // 集合记录id
) {
    /**
     * A true argument gives 1 and false gives 2, so this method never sets 0; for example,
     * setRepeatSwitch(false) leaves repeatSwitch == 2.
     */
    fun setRepeatSwitch(isChecked: Boolean) {
        repeatSwitch = if(isChecked) 1 else 2
    }
}
