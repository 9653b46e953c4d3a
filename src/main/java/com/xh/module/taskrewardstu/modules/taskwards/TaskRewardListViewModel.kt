/*
 * Backs a day's task list: it loads the tasks for a chosen day, tracks which task is marked
 * important, and publishes each result through its own LiveData. getRewardList stores the chosen
 * day in `time`, and delete, mark-important and comment calls return early until that day is set.
 * After each load, checkAll flags tasks whose time window covers the present. run then posts
 * checkRunnable on the main handler for the next start or end time, so the flags refresh on their
 * own until cancel removes the pending post. It also copies tasks to other dates, sums stars into
 * a daily evaluation, and loads messages, red dots and the daily recommendation.
 */
package com.xh.module.taskrewardstu.modules.taskwards

import androidx.lifecycle.MutableLiveData
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.http.request.DailyTaskCopyRequest
import com.xh.module.taskrewardstu.http.request.DailyTaskCreateRequest
import com.xh.module.taskrewardstu.http.request.DailyTaskSelfCommentRequest
import com.xh.module.taskrewardstu.http.response.DailyTaskDto
import com.xh.module.taskrewardstu.http.response.DailyTaskResponse
import com.xh.module.taskrewardstu.http.response.QuickMultipleEntity
import com.xh.module.taskrewardstu.manager.UserManager
import com.xh.module.taskrewardstu.modules.message.model.MessageListResp
import com.xh.module.taskrewardstu.modules.message.model.MessageModel
import com.xh.module.taskrewardstu.modules.message.model.RedDotResp
import com.xh.module.taskrewardstu.modules.models.BatchReqModel
import com.xh.module.taskrewardstu.modules.operate.dialog.ChooseRangeType
import com.xh.module.taskrewardstu.modules.webview.DailyRecommendHelper
import com.xh.module.taskrewardstu.modules.webview.DailyRecommendRes
import com.xh.module.taskrewardstu.utils.TimeUtils
import com.xh.module.taskrewardstu.utils.UuidUtil
import com.xh.response.ext.isAfterNow
import com.xh.response.libcommon.base.core.request
import com.xh.response.libcommon.base.core.requestNoLoading
import com.xh.response.libcommon.extension.toast
import com.xh.xhcore.common.base.XhBaseApplication
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import org.joda.time.LocalDate

/*
 * 描述：任务列表
 */
class TaskRewardListViewModel : BaseViewModel() {
    private val model = TaskRewardListModel()
    private val batModel = BatchReqModel()
    private val messageModel = MessageModel()
    /**
     * Holds the task-list request that is still running; it is set back to null once that request
     * succeeds.
     */
    private var job: Job? = null
    val listState = MutableLiveData<List<QuickMultipleEntity>>()
    val positions = MutableLiveData<List<Int>>()
    val errorState = MutableLiveData<String>()
    val deleteState = MutableLiveData<Int>()
    val importantStates = MutableLiveData<List<Int>>()
    val copyState = MutableLiveData<String>()
    val messageDtoList = MutableLiveData<Pair<LocalDate, MessageListResp>>()
    val commentState = MutableLiveData<Int>()
    val messageRed = MutableLiveData<Pair<LocalDate, RedDotResp>>()
    //当前选中日期
    private var time: Long? = null
    // 重要任务id
    var importantId: String? = null
    //历史页面展示
    val historyState = MutableLiveData<DailyEvaluationBean>()

    /**
     * A single request object that comment() overwrites on each call; its local id is created once
     * here, so every comment sent from this instance carries the same id.
     */
    private val selfCommentRequest =
        DailyTaskSelfCommentRequest(
            1,
            UuidUtil.createLocalId(),
            0,
            "",
            1,
            ArrayList()
        )
    private var dailyRecommendJob: Job? = null
    // 日期页日常练习推荐
    val dailyRecommend = MutableLiveData<DailyRecommendRes?>()

    /**
     * 取消任务
     */
    fun cancelJob() {
        cancel()
        // Besides removing the scheduled check, this stops any task-list request still in flight.
        job?.let { job?.cancel() }
    }

    /**
     * 请求任务列表
     * @param time 获取某一天的任务列表
     */
    fun getRewardList(time: Long) {
        // The day is stored before the request runs, so later delete, important and comment calls
        // use it even if this load fails.
        this.time = time
        cancel()
        job?.cancel()
        // The id is cleared and then rebuilt from the response; if several tasks have important ==
        // 1, the last one in the list wins.
        importantId = null
        job = requestNoLoading(getRewardListModel(time)) {
            success {
                job = null
                listState.value = it.getList()
                it.dailyTaskDtoList?.forEach {task->
                    if (task.important == 1) {
                        importantId = task.id
                    }
                }
                // checkAll reads listState.value, so it has to run after the new list is assigned.
                checkAll()
            }
            error {
                errorState.value = it.message
            }
        }

    }

    /**
     * Stamps each returned task's startDateTime with the requested day; copyTasks later sends that
     * value in each create request.
     */
    private fun getRewardListModel(time: Long): Flow<DailyTaskResponse> {
        return model.getRewardList(time).onEach {
            it.dailyTaskDtoList?.forEach { task ->
                task.startDateTime = time
            }
        }
    }

    /**
     * 批量删除任务
     */
    fun deleteRewardBatch(taskId: String, deleteType: ChooseRangeType, position: Int) {
        // With no day loaded yet, the call returns without sending anything.
        val dayTime = time ?: return
        request(batModel.deleteTask(taskId, dayTime, deleteType.name)) {
            success {
                // If the deleted task was the important one, the stored id is cleared so it does
                // not point at a removed task.
                if (taskId == importantId){
                    importantId = null
                }
                deleteState.value = position
            }
        }
    }

    /**
     * 标记为重要
     * @param important 是否选中自身
     * @param studentTaskId 任务id
     * @param type 标记类型
     * @param position 被修改项角标
     * @param other 被迫修改项角标
     */
    fun setImportant(important: Boolean,studentTaskId: String, type: Int?, position: Int,other:Int?=null) {
        val dayTime = time ?: return
        request(model.setImportant(important,studentTaskId,
            dayTime, type)) {
            success {
                if (important){
                    importantId = studentTaskId
                }else{
                    importantId = null
                }
                // Lists the rows to refresh: the row that was changed, plus the row that lost its
                // mark. For example, position 2 with other 5 gives [2, 5]; other null or -1 gives
                // [2].
                val list = ArrayList<Int>()
                list.add(position)
                if (other!=null&&other!=-1){
                    list.add(other)
                }
                importantStates.value = list
            }
        }
    }

    /**
     * 取消标记重要
     */
    fun cancelImportant(studentTaskId: String, position: Int) {
        val dayTime = time ?: return
        request(model.cancelImportant(studentTaskId, dayTime)) {
            success {
                importantId = null
                val list = ArrayList<Int>()
                list.add(position)
                importantStates.value = list
            }
        }
    }
    /**
     * @param comment 选星
     * @param studentTaskId 任务id
     * @param type 任务类型
     * @param pictureUrlList 图片链接
     * @param position 当前操作位置
     */
    fun comment(comment:Int,studentTaskId:String,type:Int,pictureUrlList: List<String>,position: Int){
        val dayTime = time ?: return
        selfCommentRequest.comment = comment
        selfCommentRequest.startDateTime = dayTime
        selfCommentRequest.studentTaskId = studentTaskId
        selfCommentRequest.type = type
        selfCommentRequest.pictureUrlList = pictureUrlList
        request(model.comment(selfCommentRequest)){
            success {
                commentState.value = position
            }
        }
    }

    /**
     * 移除待执行的定时检查
     */
    private fun cancel() {
        //移除消息
        try {
            // Removes any check that run() posted but that has not fired yet; exceptions are only
            // printed.
            XhBaseApplication.mMainHandler?.removeCallbacks(checkRunnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs checkAll again, which calls run() and posts this runnable anew, so checks repeat until
     * no start or end time is left in the day.
     */
    private val checkRunnable = Runnable {
        checkAll()
    }

    /**
     * Finds the nearest future start or end time, in ms since midnight. Example: now is 36,000,000
     * (10:00) and a task starts at 37,800,000 with a continueTime of 3,600,000. The start is
     * 1,800,000 away and the end 5,400,000, so the next check is posted in 30 minutes.
     */
    private fun run() {
        // 找出集合中距离当前时间最近的任务时间（开始任务和结束任务）
        var minDealTime = TimeUtils.DAY
        val dailyTaskDtoList = listState.value
        // 获取当天已过去的毫秒数
        val nowTime = System.currentTimeMillis() - TimeUtils.getStartOfToday()

        // With a lambda, this is the standard-library scope function, not this method, which takes
        // no arguments.
        run {
            dailyTaskDtoList?.forEach {
                if (it is DailyTaskDto && it.startTaskTime != null) {
                    val startTime = it.startTaskTime!!

                    var difference1 = startTime - nowTime
                    // Only gaps that are strictly positive and smaller than the current minimum
                    // count, so times that have already passed are ignored.
                    if (difference1 in 1..(minDealTime - 1)) {
                        minDealTime = difference1
                    }

                    var difference2 = startTime + it.continueTime - nowTime
                    if (difference2 in 1..(minDealTime - 1)) {
                        minDealTime = difference2
                    }

                }
            }

        }

        // If no boundary falls later today, nothing is posted and the self-scheduling stops.
        if (minDealTime == TimeUtils.DAY) {
            return
        }

        //延迟minDealTime时间后执行某个任务
        try {
            XhBaseApplication.mMainHandler.postDelayed(checkRunnable, minDealTime)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 遍历比较
     */
    private fun checkAll() {
        val dailyTaskDtoList = listState.value
        if (dailyTaskDtoList.isNullOrEmpty()) return

        // A non-com task is flagged when its span from start to start+continueTime overlaps now,
        // with 50,000 ms of slack on each side. Example: with now at 36,000,000, a task starting
        // at 36,030,000 is already flagged because 36,030,000 <= 36,050,000.
        val nowTime = System.currentTimeMillis() - TimeUtils.getStartOfToday()
        val indexs = ArrayList<Int>()
        dailyTaskDtoList.forEachIndexed { index, item ->
            if (item is DailyTaskDto) {
                val startTaskTime: Long? = item.startTaskTime
                if (!item.isComTask() && startTaskTime != null) {

                    var difference = nowTime + 50000

                    val flag1 = startTaskTime + item.continueTime >= nowTime - 50000
                    val flag2 = startTaskTime <= difference

                    if (flag1 && flag2) {
                        indexs.add(index)
                    }
                }
            }
        }
        // The list is published even when empty, so observers can clear stale highlights.
        positions.value = indexs
        run()
    }

    /**
     * 复制任务
     * @param repeatSwitch 是否重复任务
     * @param copyList 需要复制的任务
     * @param dates 需要复制到的日期
     * @param time 当前日期毫秒数
     */
    fun copyTasks(repeatSwitch: Int, copyList: List<DailyTaskDto>, dates: List<LocalDate>, time: Long?) {
        // Turns each target date into epoch millis and drops the current day. Only an exact
        // millisecond match is removed, and a null time removes nothing.
        val ld = dates.map { it.toDate().time }.toMutableList()
        ld.remove(time)
        // With no other date left, a toast is shown and no request is sent.
        if (ld.isNullOrEmpty()) {
            "请选择要复制的日期".toast()
            return
        }
        val be = ArrayList<DailyTaskCreateRequest>()
        val rq = DailyTaskCopyRequest(repeatSwitch, be)
        // Each selected task becomes a create request with a fresh local id, the current user id
        // and the source task's id.
        copyList.forEach {
            be.add(
                DailyTaskCreateRequest(
                    ld,
                    it.continueTime, it.label ?: "", it.labelId,
                    UuidUtil.createLocalId(),
                    it.name,
                    it.remark ?: "",
                    it.rewardStar, it.startDateTime,it.startTaskTime, UserManager.getInstance().longUserId,it.id,
                    it.type,it.qualityId,it.qualityType, it.studyTarget,
                    it.taskStatus,it.catalogList,it.catalogJson,
                    if (it.type==1){
                        // Type 1 tasks send 1 in this slot; every other type sends null.
                        1
                    }else{
                        null
                    },
                    it.gradeId,it.gradeName,it.unit,
                    it.endTaskTime,repeatSwitch,it.groupId,
                )
            )
        }
        request(model.copyTasks(rq)) {
            success {
                copyState.value = it
            }
        }
    }

    /**
     * 日常练习评价
     */
    fun getDailyEvaluationBean(list: List<DailyTaskDto>?) {
        if (list.isNullOrEmpty()) {
            // A null or empty list publishes null, so the evaluation view can be cleared.
            historyState.value = null
            return
        }
        // 所有任务的 获星总数数量
        var allCount = 0
        list.forEach { dailyTaskDto -> allCount += dailyTaskDto.rewardStar }
        // 所有已结束、已结束未评价任务 集合
        val taskFinished = ArrayList<DailyTaskDto>()
        list.forEach {
            // A com task counts as finished when doneStatus is 3; any other task counts when
            // taskStatus is 2.
            var isFinish = if (it.isComTask()) {
                it.doneStatus == 3
            } else {
                it.taskStatus == 2
            }
            if (isFinish) {
                taskFinished.add(it)
            }
        }
        // 所有已结束任务的 数量
        val finishCount = taskFinished.size

        var actionCount = 0
        var commit = 0 // 任务被评价笑脸（被评价数量）
        taskFinished.forEach {
            if (it.evaluationSelf == 1) {
                commit++
            }
            // Finished com tasks add the stars actually awarded; other finished tasks add their
            // planned rewardStar.
            actionCount = actionCount + if (it.isComTask()) {
                it.actualRewardStar

            } else {
                it.rewardStar
            }
        }
        // Example: 7 earned out of 10 gives 0.7, which picks the good icon; above 0.8 picks great,
        // and 0.6 or below picks bad. When allCount is 0, 0/0 gives NaN, which picks bad, while a
        // positive actionCount gives Infinity, which picks great.
        val per = 1f * actionCount / allCount
        val res = if (per > 0.8f) {
            R.mipmap.taskrewardstu_ic_home_task_great
        } else if (per > 0.6f) {
            R.mipmap.taskrewardstu_ic_home_task_good
        } else {
            R.mipmap.taskrewardstu_ic_home_task_bad
        }

        historyState.value = DailyEvaluationBean(res, finishCount, actionCount, commit)
    }

    fun getMsgList(time: Long) {
        val localDate = LocalDate(time)
        requestNoLoading(messageModel.getMsgList(localDate)) {
            success {
                // Uses postValue, then fetches the red-dot state for the same date only after the
                // message list succeeds.
                messageDtoList.postValue(it)
                getRedDot(localDate)
            }
        }
    }

    fun getRedDot(localDate: LocalDate) {
        requestNoLoading(messageModel.getRedDot(localDate)) {
            success {
                messageRed.postValue(it)
            }
        }
    }

    fun loadDailyRecommend(time: Long) {
        // Future days get no recommendation. The earlier request is cancelled so only the latest
        // day's result is published, and catch swallows failures, leaving the previous value in
        // place.
        if (LocalDate(time).isAfterNow()) {
            return
        }
        dailyRecommendJob?.cancel()
        dailyRecommendJob = requestNoLoading(DailyRecommendHelper.getCount(time)) {
            success {
                dailyRecommend.value = it
            }
            catch { }
        }
    }
}
