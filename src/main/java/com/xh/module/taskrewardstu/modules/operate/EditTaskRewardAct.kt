/*
 * Runs one screen that either creates a new daily reward task or edits a loaded one, chosen by
 * whether the intent carries a DailyTaskDto. initView copies intent data into two view-model
 * holders: request, used for creating, and edit, used for editing. showDate writes every date
 * choice into both holders, and the star and task pickers update them as well. On save, create
 * mode calls createReward directly, while edit mode goes through handleSave. handleSave picks a
 * single-day repeat check, a range dialog or a direct batch edit. View-model LiveData then reports
 * the outcome, and the screen posts a list-refresh event and finishes.
 */
package com.xh.module.taskrewardstu.modules.operate

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseActivity
import com.xh.module.taskrewardstu.event.RefreshTaskListEvent
import com.xh.module.taskrewardstu.ext.formatToLocalDates
import com.xh.module.taskrewardstu.http.request.RepeatCheckReq
import com.xh.module.taskrewardstu.http.response.DailyTaskDto
import com.xh.module.taskrewardstu.modules.operate.dialog.ChooseRangDialog
import com.xh.module.taskrewardstu.modules.operate.dialog.ChooseRangeType
import com.xh.module.taskrewardstu.modules.taskwards.Dialogs
import com.xh.module.taskrewardstu.modules.taskwards.dialog.TaskTimeEditDialog
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskBean
import com.xh.module.taskrewardstu.modules.usertask.dialog.DialogUtils
import com.xh.module.taskrewardstu.modules.usertask.dialog.OnChooseTaskCallBackListener
import com.xh.module.taskrewardstu.pop.ChoiceStarPopupWindow
import com.xh.module.taskrewardstu.utils.KeyBoardUtil
import com.xh.module.taskrewardstu.utils.KeyBoardUtils
import com.xh.module.taskrewardstu.utils.TimeUtils
import com.xh.response.libcommon.extension.dp2px
import com.xh.response.libcommon.extension.gone
import com.xh.response.libcommon.extension.hasAfterDay
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.toast
import com.xh.response.libcommon.flowbus.postEvent
import com.xh.response.libcommon.utils.SoftInputUtil
import com.xh.xhcore.common.util.XHScreenUtil

import kotlinx.android.synthetic.main.taskrewardstu_act_edit_task_reward.*

import org.joda.time.LocalDate

class EditTaskRewardAct : BaseActivity<OperateTaskRewardViewModel>() {

    /**
     * The loaded task, which stays null in create mode; save, delete and change detection all
     * compare against it.
     */
    private var data: DailyTaskDto? = null
    private var checkTask: UserTaskBean? = null
    /**
     * Set when the user goes to manage common tasks, so the next choose tap fetches the list again
     * instead of reusing the cached one.
     */
    private var isModifyCommonTask: Boolean = false
    /**
     * The last schedule picked (dates, start time, duration); it seeds the time dialog and becomes
     * non-null during initView.
     */
    private var curChoiceDate: TaskTimeEditDialog.Result? = null
    /**
     * The star count shown on screen; on save it is copied into edit.rewardStar.
     */
    private var curChoiceRewardStar: Int = 0
    /**
     * Kept so a second open or onDestroy can dismiss a dialog that is still showing.
     */
    private var mTaskTimeEditDialog: TaskTimeEditDialog? = null
    override fun getLayoutResId(): Int {
        return R.layout.taskrewardstu_act_edit_task_reward
    }

    override fun statusBarColor(): Int {
        return Color.parseColor("#ffffff")
    }

    override fun initView() {
        super.initView()
        // In edit mode the text watcher is added later, so populating etName here does not run
        // check(); tvSave is enabled by hand instead.
        data = intent.getSerializableExtra("PARAMS_BEAN") as DailyTaskDto?
        val startDate = intent.getLongExtra("PARAMS_DATE", 0)
        checkTask = intent.getSerializableExtra("PARAMS_USER_TASK_BEAN") as UserTaskBean?
        var startTime: Long? = null
        var continueTime = 0L
        var dateList: List<LocalDate> = emptyList()
        // Edit mode fills edit from the DTO; create mode only sets the request start date and may
        // preload a chosen common task.
        if (data != null) {
            data?.let { data ->
                continueTime = data.continueTime ?: 0
                startTime = data.startTaskTime
                mViewModel.edit.studentTaskId = data.id
                mViewModel.edit.continueTime = continueTime
                mViewModel.edit.name = data.name ?: ""
                mViewModel.edit.remark = data.remark
                mViewModel.edit.rewardStar = data.rewardStar
                mViewModel.edit.startDateTime = startDate
                mViewModel.edit.startTaskTime = startTime
                mViewModel.edit.actualDayList = data.actualDayList?.toMutableList()
                tvTitle.text = resources.getString(R.string.taskrewardstu_edit_daily_task)

                etName.setText(data.name)
                // Moves the cursor to the end of the loaded name; failures are only logged.
                try {
                    etName.setSelection(etName.text?.length ?: 0)
                }catch (e: Exception){
                    e.printStackTrace()
                }
                setChooseStarText(data.rewardStar)
                mViewModel.request.name = data.name
                etName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                tvSave.isEnabled = true
            }
        } else {
            mViewModel.request.startDateTime = startDate
            checkTask?.let {
                setTask(it)
            }
        }
        // curChoiceDate is always null on first run, so this block always builds the initial
        // schedule.
        if (curChoiceDate == null) {
            // Dates come from the task's actualDayList first; if that gives none, the single date
            // PARAMS_DATE is used.
            if (dateList.isEmpty()) {
                dateList = mutableListOf<LocalDate>().also {
                    data?.actualDayList?.let { actual ->
                        it.addAll(actual.formatToLocalDates().orEmpty())
                    }
                }
            }
            if (dateList.isEmpty()) {
                dateList = mutableListOf<LocalDate>().also {
                    it.add(LocalDate(startDate))
                }
            }
            // showDate pushes the result into both request and edit and refreshes the save button.
            curChoiceDate = TaskTimeEditDialog.Result.create(dateList, startTime, continueTime)
            showDate(curChoiceDate!!)
        }
        // In create mode, delete is hidden and the keyboard opens after 200 ms so the field is
        // focused first.
        if (!isEditMode()) {
            vSpace.gone()
            tvDelete.gone()
            etName.requestFocus()
            etName.postDelayed({
                KeyBoardUtils.open(etName)
            }, 200)
        }
        ivBack?.run {
           shakeClickNoMsg {
               onBackPressed()
           }
        }
        tvDelete.shakeClickNoMsg {

            // Evaluates to false when data is null; when hasAfterDay holds, the user picks a
            // delete range instead of a plain confirm.
            if (data?.let { it.startDateTime.hasAfterDay(it.actualDayList) } == true) {
                ChooseRangDialog.newInstance("此任务为周期任务，请选择删除范围") {
                    mViewModel.deleteRewardBatch(it)
                }.show(supportFragmentManager)
                return@shakeClickNoMsg
            }
            Dialogs.showDeletePrompt(this@EditTaskRewardAct, data?.name ?: "", object : Dialogs.DialogCallback() {
                override fun onConfirm(any: Any?) {
                    // A confirmed plain delete touches only the single task.
                    mViewModel.deleteRewardBatch(ChooseRangeType.Single)
                }
            })
        }
        etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Only request.name follows typing; edit.name is read from etName when save is tapped.
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isNotEmpty()) {
                    mViewModel.request.name = s.toString().trim()
                } else {
                    mViewModel.request.name = null
                }
                check()
            }
        })
        tvChoose?.shakeClickNoMsg {

            // 取消编辑名称
           etName?.let {
               KeyBoardUtils.close(it)
           }
            // The cached list is reused only when it is non-empty and no common-task edit
            // happened; otherwise getAllTask refetches it, and the allTasks observer opens the
            // dialog.
            if (!isModifyCommonTask && mViewModel.allTasks.value?.isNotEmpty() == true) {
                showChooseTaskDialog()
                return@shakeClickNoMsg
            }
            // 获取常用事情
            mViewModel.getAllTask()
        }
        llDate?.shakeClickNoMsg {
            showTaskTimeEditDialog()
        }
        llAddStar?.shakeClickNoMsg { anchor ->
            showChooseStarDialog(anchor)
        }
        tvSave?.shakeClickNoMsg {
            // With no loaded task the screen creates one from the request the screen has filled.
            val data = data ?: return@shakeClickNoMsg mViewModel.createReward()
            // Copies the star and the trimmed name into edit before handleSave compares them with
            // data.
            mViewModel.edit.rewardStar = curChoiceRewardStar
            mViewModel.edit.name = etName.text.toString().trim()
            handleSave(data)
        }

        mViewModel.allTasks.observe(this) {
            showChooseTaskDialog()
        }
    }

    /**
     * Dates are epoch millis; those before today's local midnight are dropped. For example,
     * [yesterday, today, tomorrow] leaves 2 dates, so the branch depends on isSingleChangeDate and
     * hasAfterDay.
     */
    private fun handleSave(taskData: DailyTaskDto) {
        val dateList = mViewModel.edit.actualDayList
        if (dateList.isNullOrEmpty()) {
            toast("请选择日期")
            return
        }
        val result = getWithoutHistoryDate(dateList, LocalDate.now().toDate().time)
        //只修改一天
        if (result.size == 1) {
            handleSingleDate(taskData, result.first())
            return
        }
        //单独修改某一天
        if (result.isEmpty() || isSingleChangeDate()) {
            handleSingleChangeDate(taskData, dateList)
            return
        }
        //多天，包含周期
        val startTime = mViewModel.edit.startDateTime ?: return
        // 重复性任务需要加个弹窗 出发的时候进行选择 单个任务直接进行编辑
        if (startTime.hasAfterDay(dateList)) {
            ChooseRangDialog.newInstance("此任务为周期任务，请选择修改范围"){
                mViewModel.editRewardBatch(it)
            }.show(supportFragmentManager)
        } else {
            val modifyType = if (dateList.size <= 1) ChooseRangeType.Single else ChooseRangeType.AllInGroup
            mViewModel.editRewardBatch(modifyType)
        }
    }


    /**
     * Keeps dates at or after todayTime; passing today's midnight keeps today itself.
     */
    private fun getWithoutHistoryDate(dateList: List<Long>, todayTime: Long) : MutableList<Long> {
        return dateList.filter {
            it >= todayTime
        }.toMutableList()
    }

    /**
     * 单独修改某天的
     */
    private fun handleSingleChangeDate(taskData: DailyTaskDto, dateList: List<Long>) {
        // taskData is not read here; only the list size picks the range, with one or zero dates
        // giving Single.
        val modifyType = if (dateList.size <= 1) ChooseRangeType.Single else ChooseRangeType.AllInGroup
        mViewModel.editRewardBatch(modifyType)
    }
    /**
     * checkDate 检查的日期
     */
    private fun handleSingleDate(taskData: DailyTaskDto, checkDate: Long) {
        // Builds the repeat check from the task's type, quality type and id, the single date and
        // the edited name.
        val repeatCheckReq = RepeatCheckReq(
            taskData.qualityType,
            checkDate,
            null,
            taskData.id,
            mViewModel.edit.name,
            taskData.type,
            2
        )
        // Both a passing check and a confirmed duplicate prompt turn the repeat switch off and
        // edit only this task.
        val success: () -> Unit = {
            mViewModel.edit.setRepeatSwitch(false)
            mViewModel.editRewardBatch(ChooseRangeType.Single)
        }
        val fail: (String?) -> Unit = { msg ->
            Dialogs.showCreateRepeatPrompt(
                context, "继续编辑", msg
                    ?: "编辑任务已存在相同名称，是否继续？", object : Dialogs.DialogCallback() {
                    override fun onConfirm(any: Any?) {
                        mViewModel.edit.setRepeatSwitch(false)
                        mViewModel.editRewardBatch(ChooseRangeType.Single)
                    }
                })
        }
        mViewModel.repeatCheck(repeatCheckReq, success, fail)
    }

    private fun showTaskTimeEditDialog() {
        // Any dialog still open is dismissed first, so only one instance exists.
        mTaskTimeEditDialog?.run {
            dismissDialog()
            mTaskTimeEditDialog = null
        }
        curChoiceDate?.run {
            // The callback stores the new schedule, applies it and drops the reference;
            // newInstance may return null, in which case nothing is shown.
            mTaskTimeEditDialog = TaskTimeEditDialog.newInstance(this) {
                curChoiceDate = it
                showDate(it)
                mTaskTimeEditDialog = null
            }?.also {
                it.show(supportFragmentManager)
            }
        }
    }

    /**
     * 显示选择星星弹窗
     */
    private fun showChooseStarDialog(anchor: View) {
        // A picked star is written to request and edit and shown, so both save paths see it.
        val popupWindow = ChoiceStarPopupWindow.of(context) {
            // 切换星星
            mViewModel.request.rewardStar = it
            mViewModel.edit.rewardStar = it
            setChooseStarText(it)
        }
        popupWindow.width = XHScreenUtil.getScreenWidth()
        popupWindow.createPopup()
        popupWindow.showAtAnchorView(anchor, 2, 3, 0, 15f.dp2px())
    }

    private fun showChooseTaskDialog() {
        // Opening the list clears the modify flag; onModifyTask sets it again if the user goes on
        // to edit common tasks.
        isModifyCommonTask = false
        DialogUtils.showChooseTaskDialog(
            supportFragmentManager, mViewModel.allTasks.value,
            object : OnChooseTaskCallBackListener {
                override fun onChooseTask(task: UserTaskBean?) {
                    // A null pick is ignored.
                    task?: return
                    checkTask = task
                    setTask(task)
                }

                override fun onModifyTask() {
                    isModifyCommonTask = true
                }

                override fun onDismiss() {
                    if (KeyBoardUtil.isKeyboardShown(context, window.decorView)) {
                        SoftInputUtil.hideSoftInput(context)
                    }
                }
            })
    }

    /**
     * Type-1 tasks keep the current star text and clear studentTaskId in create mode. Other types
     * show their stars and carry their taskId.
     */
    private fun setTask(task: UserTaskBean) {
        etName.setText(task.taskName)
        try {
            etName.setSelection(etName.text?.length ?: 0)
        }catch (e: Exception){
            e.printStackTrace()
        }
        if (task.taskType == 1) {
            if (data == null) {
                mViewModel.request.studentTaskId = null
            }
        } else {
            setChooseStarText(task.rewardStar)
            if (data == null) {
                mViewModel.request.studentTaskId = task.taskId
            }
        }
        // Create mode fills request and rechecks the save button. Edit mode only updates the edit
        // name and stars, and leaves request alone.
        if (data == null) {
            mViewModel.request.label = task.taskLabelName ?: ""
            mViewModel.request.labelId = task.taskLabelId
            mViewModel.request.name = task.taskName
            mViewModel.request.rewardStar = task.rewardStar ?: 0
            check()
        } else {
            mViewModel.edit.name = task.taskName ?: ""
            mViewModel.edit.rewardStar = task.rewardStar ?: 0
        }
    }
    private fun setChooseDateText(text: String?) {
        ivDate?.run {
            // The date icon shows as selected only when there is date text.
            isSelected = !text.isNullOrEmpty();
        }
        tvDate?.run {
            setText(text)
        }
    }

    private fun setChooseStarText(rewardStar: Int) {
        // Stored for save; for example, 3 displays as "3星".
        curChoiceRewardStar = rewardStar
        ivAddStar?.run {
            isSelected = true;
        }
        val rewardStarText = "${curChoiceRewardStar}星"
        tvStar?.run {
            setText(rewardStarText)
        }
    }
    private fun check() {
        // canSubmit is true when either value is missing, so the button is enabled by its
        // negation.
        val canSubmit = (check(mViewModel.request.actualDayList) || check(mViewModel.request.name))
        tvSave.isEnabled = !canSubmit
    }

    /**
     * True when name, stars, duration and start time all still match the loaded task, meaning only
     * the dates could differ.
     */
    private fun isSingleChangeDate(): Boolean {
        return !checkEditOtherContent()
    }

    /**
     * 检查编辑弹窗中的其它内容与数据中的是否有差异?
     */
    private fun checkEditOtherContent(): Boolean {
        //名称是否修改
        if (!TextUtils.equals(data?.name, etName.text.toString().trim())) {
            return true
        }
        //星星数量是否修改
        if (data?.rewardStar != mViewModel.edit.rewardStar) {
            return true
        }
        //时间长度是否修改
        if (data?.continueTime != mViewModel.edit.continueTime) {
            return true
        }
        //开始时间点是否修改
        if (data?.startTaskTime != mViewModel.edit.startTaskTime) {
            return true
        }
        return false
    }
    
    private fun isEditMode(): Boolean {
        // Reads the intent again rather than the data field; the result matches because data is
        // set from the same extra.
        return intent.getSerializableExtra("PARAMS_BEAN") != null
    }

    /**
     * 选择日期结果回调
     */
    private fun showDate(choiceDateResult: TaskTimeEditDialog.Result) {
        setChooseDateText(TimeUtils.formatChoiceTimeText(choiceDateResult))
        // 将 LocalDate 转换成 Long
        val longDates = choiceDateResult.dateList.map { it.toDate().time }.toMutableList()
        val startTaskTime = choiceDateResult.startTime?.toTime()
        // A missing duration becomes 0 and a missing repeat flag becomes true.
        val continueTime = choiceDateResult.continueTime?.toTime() ?: 0L
        val repeatSwitch = choiceDateResult.repeat ?: true
        mViewModel.request.run {
            this.startTaskTime = startTaskTime
            this.continueTime = continueTime
            this.actualDayList = longDates
            setRepeatSwitch(repeatSwitch)
        }
        mViewModel.edit.run {
            this.startTaskTime = startTaskTime
            this.continueTime = continueTime
            this.actualDayList = longDates
            setRepeatSwitch(repeatSwitch)
        }
        // Re-evaluates the save button now that request.actualDayList is set.
        check()
    }

    private fun check(t: Any?): Boolean {
        // A list never equals the empty string, so for the date list only null counts as missing.
        return t == null || "" == t
    }

    /**
     * 通知任务列表刷新
     */
    private fun postRefreshTaskList() {
        // Lets task list screens reload after a create, edit or delete.
        postEvent(RefreshTaskListEvent())
    }



    override fun onBackPressed() {
        // Leaving reports a cancelled result to the caller.
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun registerLiveData() {
        super.registerLiveData()
        // A successful create, edit or delete shows a toast, triggers a list refresh and closes
        // the screen. Errors only show a toast.
        mViewModel.createState.observe(this) {
            showToast("创建每日任务成功" + it)
            postRefreshTaskList()
            finish()
        }
        mViewModel.editState.observe(this) {
            showToast("编辑每日任务成功$it")
            postRefreshTaskList()
            finish()
        }
        mViewModel.finishState.observe(this) {
            showToast(it)
            postRefreshTaskList()
            finish()
        }
        mViewModel.errorState.observe(this) {
            showToast(it)
        }
    }

    /**
     * Request code 0; an OK result for it marks the common-task list as modified so it is fetched
     * again.
     */
    private var TO_USERTASK = 0
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK != resultCode) {
            return
        }
        when(requestCode){
            TO_USERTASK -> {
                isModifyCommonTask = true
            }
        }
    }

    /**
     * Dismisses an open time dialog before the activity goes away.
     */
    override fun onDestroy() {
        mTaskTimeEditDialog?.run {
            dismissDialog()
            mTaskTimeEditDialog = null
        }
        super.onDestroy()
    }

}
