/*
 * Drives one screen that either creates a daily task or edits an existing one, chosen by whether a
 * DailyTaskDto arrives in the PARAMS_BEAN extra. In edit mode the handlers write into
 * mViewModel.edit and the date row is hidden. In create mode they write into mViewModel.request,
 * whose actualDayList, name and continueTime gate the save button through check(). Pickers for the
 * task, start time, duration and dates feed their results back into whichever object the mode
 * uses. Save runs a duplicate-name repeatCheck and, for tasks with later days, asks for a range
 * before the view model creates or edits; view-model success streams then return RESULT_OK and
 * close the screen.
 */
package com.xh.module.taskrewardstu.modules.operate

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.kyleduo.switchbutton.SwitchButton
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseActivity
import com.xh.module.taskrewardstu.http.request.RepeatCheckReq
import com.xh.module.taskrewardstu.http.response.DailyTaskDto
import com.xh.module.taskrewardstu.modules.RouterManager
import com.xh.module.taskrewardstu.modules.operate.dialog.ChooseRangDialog
import com.xh.module.taskrewardstu.modules.operate.dialog.ChooseRangeType
import com.xh.module.taskrewardstu.modules.operate.dialog.TaskRepeatDialog
import com.xh.module.taskrewardstu.modules.taskwards.Dialogs
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskBean
import com.xh.module.taskrewardstu.modules.usertask.dialog.ChooseDateDialog
import com.xh.module.taskrewardstu.modules.usertask.dialog.DialogUtils
import com.xh.module.taskrewardstu.modules.usertask.dialog.OnChooseTaskCallBackListener
import com.xh.module.taskrewardstu.modules.usertask.dialog.OnStartTimeCallBackListener
import com.xh.module.taskrewardstu.modules.usertask.dialog.OnTimeLongCallBackListener
import com.xh.module.taskrewardstu.utils.KeyBoardUtil
import com.xh.module.taskrewardstu.utils.KeyBoardUtils
import com.xh.module.taskrewardstu.utils.TimeUtils
import com.xh.module.taskrewardstu.widget.ClearEditText
import com.xh.module.taskrewardstu.widget.FontAdjustTextView
import com.xh.module.taskrewardstu.widget.InputStatViewAddTask
import com.xh.response.ext.isEqualNow
import com.xh.response.libcommon.extension.formatToDateStr
import com.xh.response.libcommon.extension.gone
import com.xh.response.libcommon.extension.hasAfterDay
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.show
import com.xh.response.libcommon.utils.SoftInputUtil

import org.joda.time.LocalDate

/**
 * 创建、编辑每日任务页面
 */
class OperateTaskRewardActivity : BaseActivity<OperateTaskRewardViewModel>() {
    /**
     * Request code used both when opening the user task screen and when matching its result in
     * onActivityResult; it stays 0 throughout.
     */
    private var TO_USERTASK: Int = 0
    /**
     * The task being edited, or null in create mode; whether it is null decides if each handler
     * writes to the edit object or to the request object.
     */
    private var data: DailyTaskDto? = null
    /**
     * Day the screen was opened for, read from PARAMS_DATE; it defaults to 0 when the extra is
     * absent, which LocalDate reads as the epoch day.
     */
    private var date: Long = 0
    /**
     * Task picked from the common task list, either passed in PARAMS_USER_TASK_BEAN or chosen
     * later in the choose-task dialog.
     */
    private var checkTask: UserTaskBean? = null

    //是否编辑了任务
    private var isModifyCommonTask: Boolean = false
    /**
     * Current date-picker result; showDate reads its dateList with a non-null assertion, so it
     * must be set before showDate runs.
     */
    var curChoiceDate: ChooseDateDialog.Result? = null
    override fun getLayoutResId(): Int = R.layout.taskrewardstu_activity_operate

    override fun statusBarColor(): Int = Color.parseColor("#ffffff")

    override fun initView() {
        super.initView()
        data = intent.getSerializableExtra("PARAMS_BEAN") as DailyTaskDto?
        date = intent.getLongExtra("PARAMS_DATE", 0)
        checkTask = intent.getSerializableExtra("PARAMS_USER_TASK_BEAN") as UserTaskBean?

        data?.let {
            // Edit mode copies the existing task into mViewModel.edit, taking the screen's opening
            // day, not a date from the task, as the start day.
            mViewModel.edit.studentTaskId = it.id
            mViewModel.edit.continueTime = it.continueTime
            mViewModel.edit.name = it.name ?: ""
            mViewModel.edit.remark = it.remark
            mViewModel.edit.rewardStar = it.rewardStar
            mViewModel.edit.startDateTime = date
            mViewModel.edit.startTaskTime = it.startTaskTime

            findViewById<FontAdjustTextView>(R.id.tv_title).text =
                resources.getString(R.string.taskrewardstu_edit_daily_task)
            findViewById<ClearEditText>(R.id.et_name).setText(it.name)
            try {
                findViewById<ClearEditText>(R.id.et_name).setSelection(
                    findViewById<ClearEditText>(R.id.et_name).text?.length ?: 0
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The date row is hidden because an edit cannot change dates; the ll_date handler also
            // refuses with a toast.
            findViewById<ConstraintLayout>(R.id.ll_date).gone()
            findViewById<View>(R.id.dateLine).gone()
            findViewById<FontAdjustTextView>(R.id.tv_continue_time).text =
                TimeUtils.getContinueTime(it.continueTime)
            val startTaskTime = it.startTaskTime
            // A null start time means none was set, so the hint text is shown in the faint colour
            // instead of a formatted time.
            if (startTaskTime == null) {
                findViewById<FontAdjustTextView>(R.id.tv_start_time).text = "设置任务开始时间，非必填"
                findViewById<FontAdjustTextView>(R.id.tv_start_time)
                    .setTextColor(resources.getColor(R.color.taskrewardstu_000000_20))
            } else {
                findViewById<FontAdjustTextView>(R.id.tv_start_time).text =
                    TimeUtils.getHourAndMinite(startTaskTime)
                findViewById<FontAdjustTextView>(R.id.tv_start_time)
                    .setTextColor(resources.getColor(R.color.taskrewardstu_000000_80))
            }
            // The star picker's limit follows the stored reward: 5 stars gives a maximum of 10,
            // while 2 or 3 stars keeps it at 3.
            if (it.rewardStar > 3) {
                findViewById<InputStatViewAddTask>(R.id.input_star).maxStar = 10
            } else {
                findViewById<InputStatViewAddTask>(R.id.input_star).maxStar = 3
            }
            findViewById<InputStatViewAddTask>(R.id.input_star).setText(it.rewardStar)
            // request.name is filled as well, because check() looks only at the request object.
            mViewModel.request.name = it.name
            findViewById<ClearEditText>(R.id.et_name).setCompoundDrawablesWithIntrinsicBounds(
                0, 0, 0, 0
            )
            // Save is enabled directly here because check() examines request fields, not the edit
            // object.
            findViewById<FontAdjustTextView>(R.id.save).isEnabled = true
        } ?: kotlin.run {
            findViewById<FontAdjustTextView>(R.id.tv_start_time).text = "设置任务开始时间，非必填"
            findViewById<FontAdjustTextView>(R.id.tv_start_time)
                .setTextColor(resources.getColor(R.color.taskrewardstu_000000_20))

            // Create mode stores the opening day as the request's start and applies a preselected
            // task, if one came in, through setTask.
            mViewModel.request.startDateTime = date
            checkTask?.also {
                setTask(it)
            }
        }

        //只有编辑或者创建一天的任务，隐藏该选项;
        findViewById<ConstraintLayout>(R.id.ll_repeat).gone()
        findViewById<View>(R.id.repeatLine).gone()
        // curChoiceDate is still null on this first pass, so a default result is built from the
        // opening day, and showDate fills the date text, actualDayList and save state.
        if (curChoiceDate == null) {
            //初始化
            curChoiceDate = ChooseDateDialog.Result.createDef(LocalDate(date))
            showDate()
        }
        // Create mode hides delete and its spacer, focuses the name field and opens the keyboard
        // 200 ms later through a posted runnable.
        if (!isEditMode()) {
            findViewById<View>(R.id.vSpace).gone()
            findViewById<FontAdjustTextView>(R.id.delete).gone()
            findViewById<ClearEditText>(R.id.et_name).requestFocus()
            findViewById<ClearEditText>(R.id.et_name).postDelayed({
                KeyBoardUtils.open(findViewById<ClearEditText>(R.id.et_name))
            }, 200)
        }
        findViewById<ImageView>(R.id.back)?.shakeClickNoMsg {
            onBackPressed()
        }

        findViewById<ImageView>(R.id.ivRepeatHelp).shakeClickNoMsg {
            TaskRepeatDialog.newInstance().show(supportFragmentManager)
        }
        findViewById<FontAdjustTextView>(R.id.delete).shakeClickNoMsg {
            // When hasAfterDay holds for the task's actualDayList, the user picks a deletion
            // range; otherwise a plain confirmation deletes only this day with
            // ChooseRangeType.Single.
            if (date.hasAfterDay(data?.actualDayList)) {
                ChooseRangDialog.newInstance("此任务为周期任务，请选择删除范围") {
                    mViewModel.deleteRewardBatch(it)
                }.show(supportFragmentManager)
            } else {
                Dialogs.showDeletePrompt(this, data?.name ?: "", object : Dialogs.DialogCallback() {
                    override fun onConfirm(any: Any?) {
                        mViewModel.deleteRewardBatch(ChooseRangeType.Single)
                    }
                })
            }
        }
        findViewById<ClearEditText>(R.id.et_name).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Empty text sets request.name to null, which disables save through check().
                // Non-empty text is trimmed, so text of only spaces becomes an empty but non-null
                // name.
                if (s?.isNotEmpty() == true) {
                    mViewModel.request.name = s.toString().trim()
                } else {
                    mViewModel.request.name = null
                }
                check()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        findViewById<ConstraintLayout>(R.id.ll_name)?.shakeClickNoMsg {
            findViewById<ClearEditText>(R.id.et_name)?.let { KeyBoardUtils.close(it) }
            // The task list is fetched again when it was never loaded or when isModifyCommonTask
            // marks it as possibly stale, and the allTasks observer then opens the dialog.
            // Otherwise the cached list is shown at once.
            if (isModifyCommonTask || mViewModel.allTasks.value.isNullOrEmpty()) {
                //获取全部任务列表
                mViewModel.getAllTask()
            } else {
                showChooseTaskDialog()
            }
        }

        findViewById<TextView>(R.id.tvTaskManager)?.shakeClickNoMsg {
            RouterManager.openUserTaskActivity(this,TO_USERTASK)
        }

        findViewById<ConstraintLayout>(R.id.ll_time)?.shakeClickNoMsg {
            // The dialog opens on the time already held by the object the mode uses. Only create
            // mode re-runs check(), since edit mode has save enabled already.
            DialogUtils.showStartTimeDialog(
                this,
                if (data == null) mViewModel.request.startTaskTime else mViewModel.edit.startTaskTime,
                object : OnStartTimeCallBackListener {
                    override fun onStartTimeCallBack(timeStampFromZero: Long) {
                        findViewById<FontAdjustTextView>(R.id.tv_start_time).text =
                            TimeUtils.getHourAndMinite(timeStampFromZero)
                        findViewById<FontAdjustTextView>(R.id.tv_start_time)
                            .setTextColor(resources.getColor(R.color.taskrewardstu_000000_80))
                        if (data == null) {
                            mViewModel.request.startTaskTime = timeStampFromZero
                            check()
                        } else {
                            mViewModel.edit.startTaskTime = timeStampFromZero
                        }
                        findViewById<FontAdjustTextView>(R.id.tv_start_time).requestFocus()
                    }
                }
            )
        }

        findViewById<ConstraintLayout>(R.id.ll_continue)?.shakeClickNoMsg {
            // Same mode split as the start time row: in create mode the picked duration goes to
            // request and save is re-checked; in edit mode it goes to edit.
            DialogUtils.showTimeLongDialog(
                this,
                if (data == null) mViewModel.request.continueTime else mViewModel.edit.continueTime,
                object : OnTimeLongCallBackListener {
                    override fun onTimeLongConfirm(timeLong: Long) {
                        findViewById<FontAdjustTextView>(R.id.tv_continue_time).text =
                            TimeUtils.getContinueTime(timeLong)
                        if (data == null) {
                            mViewModel.request.continueTime = timeLong
                            check()
                        } else {
                            mViewModel.edit.continueTime = timeLong
                        }

                    }
                }
            )
        }

        findViewById<ConstraintLayout>(R.id.ll_date)?.shakeClickNoMsg {
            if (data != null) {
                showToast("编辑任务不能修改日期")
                return@shakeClickNoMsg
            }
            DialogUtils.showChooseDateDialog(
                context,
                curChoiceDate
            ) { result ->
                curChoiceDate = result
                showDate()
            }
        }

        findViewById<FontAdjustTextView>(R.id.save)?.shakeClickNoMsg {
            data?.run {
                // Edit save: a zero duration is refused, then the star count and trimmed name are
                // read from the views before the duplicate check with operateType 2. A clean check
                // goes straight to requestEditRewardBatch; a conflict shows the server message, or
                // a default one, and continues only on confirm.
                if (0L == mViewModel.edit.continueTime) {
                    showToast("持续时间不能为0")
                    return@shakeClickNoMsg
                }
                mViewModel.edit.rewardStar =
                    findViewById<InputStatViewAddTask>(R.id.input_star).getCurrent()
                mViewModel.edit.name =
                    findViewById<ClearEditText>(R.id.et_name).text.toString().trim()
                val req = RepeatCheckReq(
                    qualityType = this.qualityType,
                    startDayTime = mViewModel.edit.startDateTime,
                    studentTaskId = this.id,
                    taskName = mViewModel.edit.name,
                    type = type,
                    operateType = 2,
                )
                mViewModel.repeatCheck(req, {
                    requestEditRewardBatch(this)
                }) {
                    Dialogs.showCreateRepeatPrompt(
                        context,
                        "继续编辑",
                        it ?: "编辑任务已存在相同名称，是否继续？",
                        object : Dialogs.DialogCallback() {
                            override fun onConfirm(any: Any?) {
                                requestEditRewardBatch(this@run)
                            }
                        })
                }
                return@shakeClickNoMsg
            }

            // Create save follows the same zero-duration rule, then reads the current star count
            // and trimmed name from the views.
            if (0L == mViewModel.request.continueTime) {
                showToast("持续时间不能为0")
                return@shakeClickNoMsg
            }
            //只有一天时，不显示是否重复周期任务
            val isOneDay = mViewModel.request.actualDayList?.size ?: 0 <= 1
            mViewModel.request.rewardStar = findViewById<InputStatViewAddTask>(R.id.input_star)
                .getCurrent()
            mViewModel.request.name =
                findViewById<ClearEditText>(R.id.et_name).text.toString().trim()
            // The repeat switch is read only while its row is shown, which
            // showDate allows only in create mode with more than one date.
            if (findViewById<ConstraintLayout>(R.id.ll_repeat).visibility == View.VISIBLE) {
                mViewModel.request.setRepeatSwitch(findViewById<SwitchButton>(R.id.sbRepeat).isChecked)
            }
            // Only one-day creation runs the duplicate-name check, with operateType 1; multi-day
            // creation calls createReward directly.
            if(isOneDay){
                val req = RepeatCheckReq(
                    taskName = mViewModel.request.name,
                    startDayTime = mViewModel.request.startDateTime,
                    type = mViewModel.request.type,
                    operateType = 1,
                )
                mViewModel.repeatCheck(req, {
                    mViewModel.createReward()
                }) {
                    Dialogs.showCreateRepeatPrompt(
                        context,
                        "继续创建",
                        it ?: "任务已存在相同名称，是否继续？",
                        object : Dialogs.DialogCallback() {
                            override fun onConfirm(any: Any?) {
                                mViewModel.createReward()
                            }
                        })
                }
            }else{
                mViewModel.createReward()
            }
        }

        //返回任务
        mViewModel.allTasks.observe(this) {
            showChooseTaskDialog()
        }
    }

    /**
     * Sends an edit for the given task. For a task with later days, the chosen range goes to
     * editRewardBatch after the star count and name are read from the views again; otherwise the
     * single-day edit uses the values the save handler already stored.
     */
    fun requestEditRewardBatch(data: DailyTaskDto?) {
        //周期任务才能批量修改
        if (date.hasAfterDay(data?.actualDayList)) {
            ChooseRangDialog.newInstance("此任务为周期任务，请选择修改范围") {
                mViewModel.edit.rewardStar =
                    findViewById<InputStatViewAddTask>(R.id.input_star).getCurrent()
                mViewModel.edit.name =
                    findViewById<ClearEditText>(R.id.et_name).text.toString().trim()
                mViewModel.editRewardBatch(it)
            }.show(supportFragmentManager)
        } else {
            mViewModel.editRewardBatch(ChooseRangeType.Single)
        }
    }

    /**
     * 展示选择任务弹框
     */
    private fun showChooseTaskDialog() {
        // Opening the dialog clears the stale flag; onModifyTask sets it again, so the next tap on
        // the name row fetches the list again.
        isModifyCommonTask = false
        DialogUtils.showChooseTaskDialog(
            supportFragmentManager,
            mViewModel.allTasks.value,
            object : OnChooseTaskCallBackListener {
                override fun onChooseTask(task: UserTaskBean?) {
                    // A null choice is ignored, leaving the current task and fields unchanged.
                    if (task == null) return
                    checkTask = task
                    setTask(task)
                }

                override fun onModifyTask() {
                    isModifyCommonTask = true
                }

                override fun onDismiss() {
                    // The keyboard is hidden on dismissal only if it is currently shown.
                    if (KeyBoardUtil.isKeyboardShown(context, window.decorView)) {
                        SoftInputUtil.hideSoftInput(context)
                    }
                }
            })

    }

    /**
     * Applies a chosen task to the form. The name always goes into the field, while the mode
     * decides whether request or edit receives the name and stars.
     */
    private fun setTask(task: UserTaskBean) {
        findViewById<ClearEditText>(R.id.et_name).setText(task.taskName)
        try {
            findViewById<ClearEditText>(R.id.et_name).setSelection(
                findViewById<ClearEditText>(R.id.et_name).text?.length ?: 0
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Task type 1 leaves the star picker as it is and, in create mode, clears studentTaskId.
        // Every other type loads its stars with the same 10-or-3 limit rule as edit mode and, in
        // create mode, sends its taskId.
        if (task.taskType == 1) {
            //任务为自定义任务，不传此字段
            if (data == null) {
                mViewModel.request.studentTaskId = null
            }
        } else {
            if (task.rewardStar > 3) {
                findViewById<InputStatViewAddTask>(R.id.input_star).maxStar = 10
            } else {
                findViewById<InputStatViewAddTask>(R.id.input_star).maxStar = 3
            }
            findViewById<InputStatViewAddTask>(R.id.input_star).setText(task.rewardStar)
            if (data == null) {
                mViewModel.request.studentTaskId = task.taskId
            }
        }

        if (data == null) {
            mViewModel.request.label = task.taskLabelName ?: ""

            mViewModel.request.labelId = task.taskLabelId
            mViewModel.request.name = task.taskName
            mViewModel.request.rewardStar = task.rewardStar
            //刷新默认输入完整性显示
            check()
        } else {
            // The non-null assertion requires taskName whenever a task is applied in edit mode.
            mViewModel.edit.name = task.taskName!!
            mViewModel.edit.rewardStar = task.rewardStar
        }
    }

    /**
     * Save is enabled only when request has a non-null actualDayList, name and continueTime.
     * Values are checked only for null, so a zero duration passes here and is refused by the save
     * handler.
     */
    fun check() {
        findViewById<FontAdjustTextView>(R.id.save).isEnabled =
            !check(mViewModel.request.actualDayList) &&
                    !check(mViewModel.request.name) &&
                    !check(mViewModel.request.continueTime)
    }

    private fun check(any: Any?): Boolean {
        return any == null
    }

    /**
     * 是否编辑模式
     * @return Boolean
     */
    private fun isEditMode(): Boolean {
        // Reads the intent extra again instead of the data field, so after initView it gives the
        // same answer as data != null.
        return intent.getSerializableExtra("PARAMS_BEAN") != null
    }

    fun showDate() {
        // This local date shadows the field and holds the picker's list of LocalDate values.
        val date = curChoiceDate!!.dateList

        // In create mode the repeat row appears only for two or more dates, which is what lets the
        // save handler read the repeat switch.
        if (!isEditMode()) {
            findViewById<ConstraintLayout>(R.id.ll_repeat).show(date.size > 1)
            findViewById<View>(R.id.repeatLine).show(date.size > 1)
        }

        // Each date becomes the epoch millis of its start of day in the default time zone, and
        // that list becomes request.actualDayList.
        val newDate: MutableList<Long> = mutableListOf()
        var dateString = ""
        date.forEach { localDate ->
            newDate.add(localDate.toDate().time)
            dateString += getDateString(
                localDate.toDate().time,
                TextUtils.isEmpty(dateString)
            )
        }
        findViewById<FontAdjustTextView>(R.id.tv_start_date).text = dateString
        mViewModel.request.actualDayList = newDate
        check()
    }

    /**
     * Formats one date, and every entry after the first gets a leading 、 separator. Today,
     * tomorrow and the day after get a suffix, so picking today then tomorrow yields the today
     * date with （今天）, then 、 and the tomorrow date with （明天）; other days get no suffix.
     */
    private fun getDateString(time: Long, isEmpty: Boolean): String {
        var dateString = if (isEmpty) {
            time.formatToDateStr("MM月dd日")
        } else {
            time.formatToDateStr("、MM月dd日")
        }
        if (LocalDate(time).isEqualNow()) {
            dateString += "（今天）"
        } else if (LocalDate(time).isEqual(LocalDate.now().plusDays(1))) {
            dateString += "（明天）"
        } else if (LocalDate(time).isEqual(LocalDate.now().plusDays(2))) {
            dateString += "（后天）"
        }
        return dateString
    }

    override fun onBackPressed() {
        // Back always reports RESULT_CANCELED, whatever has been entered.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun registerLiveData() {
        super.registerLiveData()
        // Each success stream shows its message, returns RESULT_OK and closes the screen;
        // errorState only shows a toast and keeps the form open.
        mViewModel.createState.observe(this) {
            showToast("创建每日任务成功$it")
            setResult(Activity.RESULT_OK)
            finish()
        }
        mViewModel.editState.observe(this) {
            showToast("编辑每日任务成功$it")
            setResult(Activity.RESULT_OK)
            finish()
        }
        mViewModel.finishState.observe(this) {
            showToast(it)
            setResult(Activity.RESULT_OK)
            finish()
        }
        mViewModel.errorState.observe(this) {
            showToast(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful return from the user task screen marks the task list as stale, so the next
        // tap on the name row fetches it again.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                TO_USERTASK -> {
                    //去创建任务
                    isModifyCommonTask = true
                }
            }
        }
    }
}
