/*
 * Wraps the response task list and builds a display list in which a PlanDividingLineBean separates
 * active plan tasks from the ordinary tasks after them.
 */
package com.xh.module.taskrewardstu.http.response

import com.xh.module.taskrewardstu.modules.taskwards.bean.PlanDividingLineBean

data class DailyTaskResponse(
    val dailyTaskDtoList: List<DailyTaskDto>?
) {

    // 在最后一个未撤下的计划任务之后，若紧跟非计划任务，则插入计划分隔线
    fun getList(): List<QuickMultipleEntity> {
        // Copying into a new list leaves dailyTaskDtoList unchanged by the insert; null yields an
        // empty result.
        val list = mutableListOf<QuickMultipleEntity>()
        dailyTaskDtoList?.forEach {
            list.add(it)
        }
        val startIndex = if (list.isEmpty()) {
            -1 // 如果列表为空，startIndex 设置为 -1
        } else {
            // One past the last plan task not taken down: plan tasks at 0 and 1 give 2; none gives
            // -1.
            list.withIndex().findLast { (_, value) -> value is DailyTaskDto && value.isPlanTask() && !value.isPlanDownTask() }?.let { (index, _) ->
                index + 1
            } ?: -1
        }
        if (startIndex != -1) {
            val item = list.getOrNull(startIndex)
            // A list that ends on a plan task, or continues with another plan task, gets no
            // divider.
            if (item != null && item is DailyTaskDto && !item.isPlanTask()){
                list.add(startIndex, PlanDividingLineBean)
            }
        }
        return list
    }
}
