/*
 * A serializable list entry for one daily task, with predicates that classify it by its numeric
 * type, plan, guide, task status and exit codes and by its start time. itemType always reports
 * Constant.ITEM_TASK, so a list of mixed entries can tell tasks apart from other item kinds.
 * DailyTaskResponse relies on isPlanTask and isPlanDownTask to decide where its divider goes.
 */
package com.xh.module.taskrewardstu.http.response

import com.xh.module.taskrewardstu.modules.quality.QualityTaskTypeEnum
import com.xh.module.taskrewardstu.modules.quality.bean.QualityCatalogBean
import com.xh.module.taskrewardstu.modules.taskwards.Constant

import java.io.Serializable

class DailyTaskDto(
    var id: String,
    var userId: Long,
    var name: String? = null,
    var label: String? = null,
    var labelId: Int = 0,
    var remark: String? = null,
    var actualRewardStar: Int = 0,
    var rewardStar: Int = 0,
    var startDateTime: Long = 0,
    var startTaskTime: Long? = null,
    var continueTime: Long = 0,
    var createTime: Long = 0,
    var important: Int = 2,
    var evaluationSelf: Int = 0,
    var doneStatus: Int = 1,
    var type: Int = 0, //  0 普通任务 1 品质养成任务 2 课堂表现 3互动课堂品质养成任务
    var qualityId: String? = null,
    var qualityType: Int = 0,
    var studyTarget: Int = 0,
    var taskStatus: Int = 0,
    var catalogList: List<QualityCatalogBean>? = null,
    val catalogJson: String? = null,
    val gradeId: Int? = null,
    val gradeName: String? = null,
    val unit: Int? = null,
    val endTaskTime: Long? = null,
    val groupId: String? = null,
    var actualDayList: List<Long>? = null,
    val plan: Int? = null, // 计划任务 1，读书计划 2 演唱计划 3
    val planName: String? = null,
    val planId: String? = null, // 记录来源的计划栏目id
    val childPlanId: String? = null, // 记录来源子计划id
    val turnDown: Boolean? = false, // 是在撤下的任务里
    val pictureUrlList: List<String>? = null,
    val exitState: Int? = 0,
    val guide: Int? = null,
) : QuickMultipleEntity(), Serializable {
    fun isComTask(): Boolean {
        return type == 0
    }

    fun isQualityTask(): Boolean {
        return type == 1
    }
    fun isQualityTaskByInstitution(): Boolean {
        return type == 3
    }

    fun isClassroomTask(): Boolean {
        return type == 2
    }

    /**
     * Type 4 is checked here even though the comment on type lists only codes 0 to 3.
     */
    fun isReadTask(): Boolean {
        return type == 4
    }

    /**
     * Plan code 2 is the reading plan in the plan field's comment; this ignores type entirely.
     */
    fun isReadPlanTask(): Boolean {
        return plan == 2
    }

    fun isAcademicGuidanceTask(): Boolean {
        return guide == 1
    }

    override val itemType: Int get() {
        return Constant.ITEM_TASK
    }

    fun getQualityTaskType(): QualityTaskTypeEnum {
        return QualityTaskTypeEnum.valuesOf(qualityType)
    }

    /**
     * Any non-null plan code counts, so a plan of 0 would still mark a plan task.
     */
    fun isPlanTask() = plan != null

    /**
     * taskStatus 2 marks a plan task as taken down; a non-plan task with status 2 still gives
     * false.
     */
    fun isPlanDownTask() = isPlanTask() && taskStatus == 2

    fun isWorking(): Boolean {
        // A null startTaskTime falls back to 0, so such a task counts as working at any current
        // time; the strict comparison means a start equal to now does not.
        return System.currentTimeMillis() > (startTaskTime?:0L)
    }

    fun isExiting(): Boolean{
        // Only exitState 1 counts; null and the default 0 both give false.
        return exitState != null && exitState == 1
    }
}
