package com.xh.module.taskrewardstu.http.request

import com.xh.module.taskrewardstu.modules.quality.bean.QualityCatalogBean

data class DailyTaskEditRequest(
    var continueTime: Long,
    var localId: String,
    var name: String,
    var remark: String?,
    var rewardStar:Int,
    var startDateTime: Long? = null,
    var startTaskTime: Long? = null,
    var studentTaskId: String? = null,

    var editType: String? = null, //单次编辑时传这个 all：全部 current： 当前 before： 之前 pre: 当前往前
    var repeatSwitch: Int = 1, //重复类型 1：有 2：无

    var studentId: Long? = null, //编辑重复任务时候需要传的
    var actualDayList: List<Long>? = null, //单次编辑时候传这个
    var qualityType: Int? = null,//0: 无指标<br />
    //1: 整点学习<br />
    //2: 分类学习<br />
    //3: 预警管家
    //4：VIP
    var catalogList: List<QualityCatalogBean>?=null,
    var catalogJson: String?=null,

    var gradeId: Int? = null,//年级ID，如31是一年级
    var gradeName: String? = null,//年级id对应的名称
    var studyTarget: Int? = null,//考核分钟数
    var unit: Int? = null,//单位
    var endTaskTime: Long? = null ,//计划结束时间

) {
    /**
     * Maps a checkbox state onto the repeatSwitch codes: checked gives 1 (repeats), unchecked
     * gives 2 (no repeat). It takes a Boolean, so it overloads the generated Int setter instead of
     * clashing with it.
     */
    fun setRepeatSwitch(isChecked:Boolean){
        repeatSwitch = if (isChecked) 1 else 2
    }

}
