/*
 * Loads a user's own tasks and a set of standard tasks through UserTaskModel, groups them into
 * label categories and publishes them to observers through LiveData. For standard tasks,
 * getUserGrade resolves defaultGrade once and then calls getStandardTasks, which regroups the
 * result, picks checkGrade and lets filterTaskByGrade fill each category's filterTasks before
 * posting standardOriginal. gradeList is shared state: every transformData call rebuilds it, so it
 * reflects whichever response was grouped last. Create, edit and delete results are reported
 * through createState and deleteState.
 */
package com.xh.module.taskrewardstu.modules.usertask.viewmodel

import androidx.lifecycle.MutableLiveData
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.modules.usertask.bean.CreateMyTaskReqBean
import com.xh.module.taskrewardstu.modules.usertask.bean.GradeBean
import com.xh.module.taskrewardstu.modules.usertask.bean.TaskLabelInfo
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskBean
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskCategoryBean
import com.xh.module.taskrewardstu.modules.usertask.model.UserTaskModel
import com.xh.module.taskrewardstu.utils.UuidUtil
import com.xh.response.libcommon.base.core.request
import com.xh.response.libcommon.base.core.requestNoLoading

class UserTaskViewModel : BaseViewModel() {
    private val model = UserTaskModel()
    val listData = MutableLiveData<MutableList<UserTaskCategoryBean>?>()
    val isRefresh = MutableLiveData<Boolean>()
    val createState = MutableLiveData<String?>()
    val gradeList: MutableList<GradeBean> = mutableListOf()
    /**
     * Kept across reloads; it is chosen automatically only while still null.
     */
    var checkGrade: GradeBean? = null
    var defaultGrade: GradeBean? = null
    var taskLabelInfoList: List<TaskLabelInfo>? = null
    var standardOriginalList: MutableList<UserTaskCategoryBean> = mutableListOf()
    var standardOriginal = MutableLiveData<MutableList<UserTaskCategoryBean>>()

    fun getUserTasks() {
        requestNoLoading(model.getUserAllTask()) {
            success {
                // Empties the previous list in place, so anything still holding that list sees it
                // empty.
                listData.value?.clear()
                listData.value = transformData(it.userTaskList)
            }
            error {
                listData.value = null
            }
            completion {
                isRefresh.value = false
            }
        }
    }

    fun getUserGrade() {
        // Once a grade has been fetched, later calls skip the request. A failed fetch leaves
        // defaultGrade null, and completion still loads the standard tasks.
        if (defaultGrade != null) {
            getStandardTasks()
            return
        }
        requestNoLoading(model.getUserGrade()) {
            success { defaultGrade = it }
            completion { getStandardTasks() }
        }
    }

    private fun getStandardTasks() {
        isRefresh.value = true
        requestNoLoading(model.getStandardTasks()) {
            success { result ->
                taskLabelInfoList = result.taskLabelInfoList
                standardOriginalList = transformData(result.userTaskList)
                if (checkGrade == null) {
                    checkGrade = if (defaultGrade == null) {
                        // gradeList was just rebuilt by transformData from this result; with no
                        // tasks, or no grade matching defaultGrade, no grade is picked (null).
                        gradeList.firstOrNull()//没有默认学段时取列表中的第一个
                    } else {
                        // With defaultGrade id 3 and gradeList ids [1, 3], grade 3 is picked. With
                        // ids [1, 2], nothing matches and checkGrade becomes null.
                        gradeList.firstOrNull { it.gradeId == defaultGrade?.gradeId }
                    }
                }
                filterTaskByGrade(checkGrade)
            }
            error {
                listData.value = null
            }
            completion {
                isRefresh.value = false
            }
        }
    }

    /**
     * 展示学段数据, 切换时重新刷新列表
     */
    fun filterTaskByGrade(gradeBean: GradeBean?) {
        checkGrade = gradeBean
        for (category in standardOriginalList) {
            category.filterTasks?.clear()
            category.userTasks?.forEach {
                // When checkGrade is null, only tasks whose periodId is also null match.
                if (checkGrade?.gradeId == it?.periodId) {
                    category.filterTasks?.add(it)
                }
            }
        }
        // Reposts the same list instance after mutating its categories in place.
        standardOriginal.value = standardOriginalList
    }

    /**
     * 按任务标签分组, 同时收集学段列表
     */
    private fun transformData(userTaskList: List<UserTaskBean?>?): MutableList<UserTaskCategoryBean> {
        val originMap = mutableMapOf<Int?, UserTaskCategoryBean>()
        val dataSourceHashMap = hashMapOf<Int?, String>()
        this.gradeList.clear()
        userTaskList?.let { dataList ->
            dataList.forEach {
                // Tasks with no label fall into category 0. A null entry can still create a
                // category, but adds no task to it.
                val labelId = it?.taskLabelId ?: 0
                if (originMap.containsKey(labelId)) {
                    originMap[labelId]?.userTasks?.addAll(listOfNotNull(it))
                } else {
                    originMap[labelId] = UserTaskCategoryBean(
                        it?.taskLabelName, labelId, mutableListOf(),
                        it?.imgUrl ?: "", sort = it?.sort ?: 0
                    ).apply { userTasks?.addAll(listOfNotNull(it)) }
                }
                // Each period enters gradeList in first-seen order, and the first task's period
                // name is kept.
                if (!dataSourceHashMap.containsKey(it?.periodId)) {
                    it?.let { bean -> dataSourceHashMap.put(bean.periodId, bean.period ?: "") }
                    gradeList.add(GradeBean(it?.period, it?.periodId))
                }
            }
        }
        return mutableListOf<UserTaskCategoryBean>().apply {
            originMap.forEach { add(it.value) }
            // sortBy is stable, so categories with equal sort keep map insertion order. Each
            // category's sort comes from the first task seen with that label.
            if (size > 1) {
                sortBy { it.sort }
            }
        }
    }

    fun createMyTask(checkTaskBeans: List<UserTaskBean?>) {
        checkTaskBeans.forEach {
            // Local ids are set before sending, and null entries are dropped from the request.
            it?.localId = UuidUtil.createLocalId()
        }
        request(model.createMyTask(CreateMyTaskReqBean(checkTaskBeans.filterNotNull().toMutableList()))) {
            success { createState.value = it }
        }
    }

    fun editUserTask(editTaskBean: UserTaskBean) {
        request(model.editUserTask(editTaskBean)) {
            success { createState.value = it }
        }
    }

    val deleteState = MutableLiveData<Int?>()
    fun deleteTask(categoryPosition: Int, taskBean: UserTaskBean?) {
        request(model.deleteTask(taskBean)) {
            success {
                // categoryPosition must index the current listData. The task is removed by
                // equality, and nothing happens if listData is null.
                listData.value?.get(categoryPosition)?.userTasks?.remove(taskBean)
                deleteState.value = categoryPosition
            }
        }
    }
}
