/*
 * Declares the callbacks a task list adapter uses to pass item actions back to its host. It has
 * one generic click for items of type T, plus dedicated methods for DailyTaskDto items such as
 * share, delete, copy and opening detail or quality screens.
 */
package com.xh.module.taskrewardstu.modules

import android.view.View
import com.xh.module.taskrewardstu.http.response.DailyTaskDto
import com.xh.module.taskrewardstu.modules.quality.QualityTaskTypeEnum

interface IAdapterClick<T> {
    fun goReadPlanDetail(item: DailyTaskDto)

    /**
     * The action string selects the behaviour; data and view may be null, so implementations must
     * check them.
     */
    fun click(action: String, data: T?, position: Int, view: View?)
    fun sharePlan(data: DailyTaskDto)
    fun openAiClassroom(data: DailyTaskDto)

    //复制任务  滑动到编辑页面
    fun locationDetail(diffX: Float, diffY: Float, copy: View, item: DailyTaskDto)

    // 打开质量系统应用答疑
    fun openQualityApp(typeEnum: QualityTaskTypeEnum, data: DailyTaskDto)
    // 打开改作业
    fun openQualityTranscripts(typeEnum: QualityTaskTypeEnum, data: DailyTaskDto)

    fun deleteTask(item: DailyTaskDto, position: Int)
    /** 点击质量系统任务回转到编辑质量系统任务的界面*/
    fun editQualityTask(item: DailyTaskDto)
    fun goTaskDetail(item: DailyTaskDto)
}
