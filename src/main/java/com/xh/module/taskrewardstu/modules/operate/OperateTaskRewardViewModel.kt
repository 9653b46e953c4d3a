/*
 * Backs the daily-task-reward screen: it creates, edits and deletes a task and loads all of the
 * user's tasks grouped into labelled categories. Each action goes through `request`. Results land
 * in LiveData: `createState`, `finishState` or `allTasks` on success, and `errorState` with the
 * failure message. The public `request` and `edit` objects are shared mutable state sent exactly
 * as they stand, so their fields must be set before `createReward`, `editRewardBatch` or
 * `deleteRewardBatch` runs.
 */
package com.xh.module.taskrewardstu.modules.operate

import androidx.lifecycle.MutableLiveData
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.http.request.DailyTaskCreateRequest
import com.xh.module.taskrewardstu.http.request.DailyTaskEditRequest
import com.xh.module.taskrewardstu.http.request.RepeatCheckReq
import com.xh.module.taskrewardstu.modules.models.BatchReqModel
import com.xh.module.taskrewardstu.modules.operate.dialog.ChooseRangeType
import com.xh.module.taskrewardstu.modules.taskwards.TaskRewardListModel
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskBean
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskCategoryBean
import com.xh.module.taskrewardstu.modules.usertask.model.UserTaskModel
import com.xh.module.taskrewardstu.utils.TimeUtils
import com.xh.module.taskrewardstu.utils.UuidUtil
import com.xh.response.libcommon.base.core.request

class OperateTaskRewardViewModel : BaseViewModel() {

    var list: List<UserTaskBean>? = null

    private val model = TaskRewardListModel()
    private val batModel = BatchReqModel()

    /**
     * Generated once per ViewModel instance, so the create request and the edit request carry the
     * same local id.
     */
    private val uuid = UuidUtil.createLocalId()

    val request = DailyTaskCreateRequest(
        localId = uuid,
        startDateTime = TimeUtils.getStartOfToday(),//开始日期
    )

    val edit = DailyTaskEditRequest(
        continueTime = 1800000,
        localId = uuid,
        name = "",
        remark = null,
        rewardStar = 0,
    )



    val createState = MutableLiveData<String>()
    val editState = MutableLiveData<String>()
    val finishState = MutableLiveData<String>()
    val errorState = MutableLiveData<String>()
    val allTasks = MutableLiveData<List<UserTaskCategoryBean>>()

    fun createReward() {
        request(model.createReward(request)) {
            success {
                createState.value = it
            }
            error {
                errorState.value = it.message
            }
        }
    }

    private val allTaskModel = UserTaskModel()

    fun getAllTask(){
        request(allTaskModel.getUserAllTask()) {
            success {
                allTasks.value = transformData(it.userTaskList)
            }
        }
    }
    /**
     * 删除每日任务
     */
    fun deleteRewardBatch(deleteType: ChooseRangeType) {
        // Delete needs both the task id and the start date; if either is null, nothing is sent and
        // no state is posted.
        if(edit.studentTaskId == null) return
        if(edit.startDateTime == null) return

        request(batModel.deleteTask(edit.studentTaskId!!, edit.startDateTime!!, deleteType.name)) {
            success { finishState.value = "删除每日任务成功" }
            error { errorState.value = it.message }
        }
    }

    fun repeatCheck(request: RepeatCheckReq, successCallback: () -> Unit, failCallback: (String?) -> Unit) {
        request(batModel.repeatCheck(request)) {
            success { successCallback() }
            // Business code 10101020304 goes to `failCallback` with the response's message instead
            // of `errorState`. Other errors reach `errorState`, and neither callback runs.
            onBusinessCode(10101020304) { code, data, msg -> failCallback(data.msg)}
            error { errorState.value = it.message }
        }
    }

    /**
     * 编辑每日任务
     */
    fun editRewardBatch(editType: ChooseRangeType) {
        // The range type is written onto the shared `edit` object, so it stays there for any later
        // edit from this ViewModel.
        edit.editType = editType.name

        request(batModel.editTask(edit)) {
            success { finishState.value = "编辑每日任务成功" }
            error { errorState.value = it.message }
        }
    }

    // 按任务标签分组，再按 sort 排序
    private fun transformData(tasks: List<UserTaskBean>?): List<UserTaskCategoryBean> {
        // A linked map keeps labels in first-seen order, and the stable `sortBy` below keeps that
        // order among categories with equal `sort`.
        val map = linkedMapOf<Int?, UserTaskCategoryBean>()
        val periods = hashMapOf<Int?, String>()

        if (!tasks.isNullOrEmpty()) {
            tasks.forEach {
                // A null label id is grouped under 0. For example, tasks labelled 3, null and 3
                // give group 3 with two tasks and group 0 with one.
                val type = it?.taskLabelId ?: 0
                if (map.containsKey(type)) {
                    val userCategory = map[type]
                    userCategory?.userTasks?.addAll(listOfNotNull(it))
                } else {
                    // The category's name, image and sort value come from the first task seen with
                    // that label. Later tasks only add to its list.
                    val data = UserTaskCategoryBean(
                        it?.taskLabelName,
                        it?.taskLabelId ?: 0,
                        arrayListOf<UserTaskBean>(),
                        it?.imgUrl ?: "",
                        sort = it?.sort?:0
                    )
                    data.userTasks?.addAll(listOfNotNull(it))
                    map[type ?: 0] = data
                }
                val periodId = it?.periodId
                if (!periods.containsKey(periodId) && it != null) {
                    periods[it.periodId] = it.period ?: ""
                }
            }
        }

        val iterator = map.entries.iterator()
        val resultList = arrayListOf<UserTaskCategoryBean>()
        while (iterator.hasNext()) {
            val next = iterator.next()
            resultList.add(next.value)
        }
        // Sorts ascending by `sort`, with missing values treated as 0 when each category is built.
        if(resultList.size>1){
            resultList.sortBy { it.sort }
        }

        return resultList
    }
}
