/*
 * Shows a bottom-sheet form for creating a daily task and keeps every input in one shared
 * DailyTaskCreateRequest that the listeners change in place. The name can be typed or taken from
 * the user's existing tasks, the star comes from the select_star picker, and dates and time come
 * from a separate time edit dialog. Each change calls check(), which turns the save button on or
 * off. When save is pressed, a single-date task first goes through a repeat check, while a
 * multi-date task is created at once. Requests go through the viewModel given to newInstance, so
 * with a null viewModel the safe calls send nothing.
 */
package com.xh.module.taskrewardstu.modules.operate.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.http.request.DailyTaskCreateRequest
import com.xh.module.taskrewardstu.http.request.RepeatCheckReq
import com.xh.module.taskrewardstu.modules.models.BatchReqModel
import com.xh.module.taskrewardstu.modules.taskwards.Dialogs
import com.xh.module.taskrewardstu.modules.taskwards.TaskRewardListModel
import com.xh.module.taskrewardstu.modules.taskwards.dialog.TaskTimeEditDialog
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskBean
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskCategoryBean
import com.xh.module.taskrewardstu.modules.usertask.dialog.DialogUtils
import com.xh.module.taskrewardstu.modules.usertask.dialog.OnChooseTaskCallBackListener
import com.xh.module.taskrewardstu.modules.usertask.model.UserTaskModel
import com.xh.module.taskrewardstu.utils.KeyBoardUtils
import com.xh.module.taskrewardstu.utils.TimeUtils
import com.xh.module.taskrewardstu.utils.UuidUtil
import com.xh.module.taskrewardstu.base.dialog.BaseDialog
import com.xh.response.libcommon.base.LibBaseViewModel
import com.xh.response.libcommon.base.core.request
import com.xh.response.libcommon.extension.invisible
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.visible
import com.xh.response.libcommon.helper.ToastHelper
import kotlinx.android.synthetic.main.taskrewardstu_dialog_add_task.*
import org.joda.time.LocalDate

class AddTaskDialogFragment : BaseDialog() {
    /**
     * Created once per fragment instance and passed into the request at construction.
     */
    private val uuid = UuidUtil.createLocalId()
    var callBack: ((Int) -> Unit)? = null

    /**
     * Set only by newInstance; initView copies it into request.startDateTime and uses it as the
     * first selected day.
     */
    private var date: Long? = null

    /**
     * Holds the last result from the time edit dialog so that it can be passed back in as the
     * preselection; the null check in initView keeps an earlier choice when the view is built
     * again.
     */
    private var curChoiceDate: TaskTimeEditDialog.Result? = null
    /**
     * Set when the user picks "modify" in the task chooser, so the next tap on tv_choose reloads
     * the task list instead of using the cached one.
     */
    private var isModifyCommonTask = false
    var viewModel: LibBaseViewModel? = null
    /**
     * The same request object is sent by createReward; the listeners below overwrite its fields as
     * the user edits the form.
     */
    val request = DailyTaskCreateRequest(
        null, 30 * 60 * 1000L, "",
        0, uuid, null, "", 1, TimeUtils.getStartOfToday(), null, 0L, null
    )
    /**
     * Caches the grouped task list; it is loaded lazily on the first tv_choose tap.
     */
    val allTasks = MutableLiveData<List<UserTaskCategoryBean>>()

    companion object {
        fun newInstance(
            date: Long,
            viewModel: LibBaseViewModel,
            callBack: ((Int) -> Unit)? = null
        ): AddTaskDialogFragment {
            val dialog = AddTaskDialogFragment()
            dialog.callBack = callBack
            dialog.date = date
            dialog.viewModel = viewModel
            return dialog
        }
    }


    override fun getLayoutId(): Int = R.layout.taskrewardstu_dialog_add_task
    override fun initConfiguration(configuration: BaseDialog.Configuration) {
        super.initConfiguration(configuration)
        // Slides in from the bottom, spans the full width and sits at the bottom edge.
        configuration
            .animFromBottom()
            .fullWidth().gravity = Gravity.BOTTOM
    }

    override fun initView(view: View) {
        iv_star?.isSelected = true
        iv_time?.isSelected = true
        et_name?.apply {
            this.requestFocus()
            // The keyboard is opened 200 ms after requestFocus rather than at once.
            this.postDelayed({
                KeyBoardUtils.open(et_name)
            }, 200L)
        }
        request.startDateTime = this.date
        // The first selection is the single given day, with no start time and a continue time of
        // 0; showDate then writes the day list, repeatSwitch 2, a null start time and 0 into the
        // request.
        if (curChoiceDate == null) {
            val dateList = arrayListOf(LocalDate(this.date))
            curChoiceDate = TaskTimeEditDialog.Result.create(dateList, null, 0L)
            showDate(curChoiceDate!!)
        }
    }

    override fun initListener() {
        super.initListener()
        view?.apply {
            ll_star?.shakeClickNoMsg {
                select_star.visible()
            }
            tv_choose?.shakeClickNoMsg {
                select_star.invisible()
                // Fetches again when flagged or when nothing is cached; getAllTask opens the
                // chooser after a successful fetch, otherwise the cached list is shown directly.
                if (isModifyCommonTask || allTasks.value.isNullOrEmpty()) {
                    getAllTask()
                } else {
                    showChooseTaskDialog()
                }
            }
            ll_time?.shakeClickNoMsg {
                select_star.invisible()
                // The dialog is hidden, not dismissed, so the fragment and its request survive
                // while the time editor is open; the callback shows it again and reopens the
                // keyboard.
                dialog?.hide()
                et_name?.let {
                    KeyBoardUtils.close(it)
                }
                DialogUtils.showTaskTimeEditDialog(
                    parentFragmentManager, curChoiceDate
                ) {
                    dialog?.show()
                    et_name?.apply {
                        this.requestFocus()
                        this.postDelayed({
                            KeyBoardUtils.open(et_name)
                        }, 200L)
                    }
                    curChoiceDate = it
                    showDate(it)
                }
            }
            et_name?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Whitespace-only text trims to "", so check() turns save off just as it does for
                // a null name.
                override fun afterTextChanged(s: Editable?) {
                    select_star.invisible()
                    if (s != null && s.isNotEmpty()) {
                        request.name = s.toString().trim()
                    } else {
                        request.name = null
                    }
                    check()
                }
            })

            save?.shakeClickNoMsg {
                // For example, three selected dates give isMulti true and skip the repeat check.
                val isMulti = (request.actualDayList?.size ?: 0) > 1
                // The name is read again from the field just before sending.
                request.name = et_name.text.toString().trim()
                if (isMulti) { //多选日期不检查
                    createReward()
                } else {
                    repeatCheck(
                        RepeatCheckReq(
                            null,
                            request.actualDayList?.first(),
                            null,
                            null,
                            request.name,
                            request.type,
                            1
                        ),
                        { createReward() },
                        { msg ->
                            Dialogs.showCreateRepeatPrompt(context, "继续创建",
                                msg ?: "任务已存在相同名称，是否继续？",
                                object : Dialogs.DialogCallback() {
                                    override fun onConfirm(any: Any?) {
                                        // Confirming the prompt sets repeatSwitch to 2 before
                                        // creating, overriding the value that showDate set.
                                        request.repeatSwitch = 2
                                        createReward()
                                    }
                                })
                        }
                    )
                }
            }

            // The picker's choice is stored in the request and shown as the star label.
            select_star?.callBack = { star ->
                request.rewardStar = star
                setChooseStarText(star)
            }
        }
    }

    private fun setChooseStarText(star: Int) {
        iv_star?.isSelected = true
        select_star?.invisible()
        tv_star?.text = "${star}星"
    }

    /**
     * Hides this dialog while the chooser is open; choosing a task or dismissing the chooser shows
     * it again, while onModifyTask only raises the reload flag.
     */
    private fun showChooseTaskDialog() {
        isModifyCommonTask = false
        et_name?.let { KeyBoardUtils.close(it) }
        dialog?.hide()
        DialogUtils.showChooseTaskDialog(childFragmentManager, allTasks.value,
            object : OnChooseTaskCallBackListener {
                override fun onChooseTask(task: UserTaskBean?) {
                    if (task == null) return
                    setTask(task)
                    dialog?.show()
                    et_name?.apply {
                        this.requestFocus()
                        this.postDelayed({
                            KeyBoardUtils.open(et_name)
                        }, 200L)
                    }
                }

                override fun onModifyTask() {
                    isModifyCommonTask = true
                }

                override fun onDismiss() {
                    dialog?.show()
                    et_name?.apply {
                        this.requestFocus()
                        this.postDelayed({
                            KeyBoardUtils.open(et_name)
                        }, 200L)
                    }
                }
            })
    }

    /**
     * setText fires the TextWatcher, so request.name is also set there. Tasks of type 1 clear
     * studentTaskId and leave the star label unchanged, while other types link to the existing
     * task id and show its star. Every type copies label, labelId, name and rewardStar.
     */
    private fun setTask(task: UserTaskBean) {
        et_name?.let {
            it.setText(task.taskName)
        }
        try {
            // Moves the cursor to the end of the name; any exception is printed and ignored.
            et_name?.setSelection(
                et_name.text?.length ?: 0
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (task.taskType == 1) {
            request.studentTaskId = null
        } else {
            setChooseStarText(task.rewardStar)
            request.studentTaskId = task.taskId
        }
        request.label = task.taskLabelName ?: ""
        request.labelId = task.taskLabelId
        request.name = task.taskName
        request.rewardStar = task.rewardStar

        check()
    }

    /**
     * Joda's toDate() gives midnight in the default zone, so each day becomes epoch milliseconds.
     * A repeat value of true maps to 1, and false or null map to 2. A missing continue time
     * becomes 0.
     */
    private fun showDate(choiceDateResult: TaskTimeEditDialog.Result) {
        val timeText = TimeUtils.formatChoiceTimeText(choiceDateResult)
        iv_time?.isSelected = !timeText.isNullOrEmpty()
        tv_time?.text = timeText

        request.actualDayList = choiceDateResult.dateList.map {
            it.toDate().time
        }
        request.repeatSwitch = if (choiceDateResult.repeat == true) 1 else 2
        request.startTaskTime = choiceDateResult.startTime?.toTime()
        request.continueTime = choiceDateResult.continueTime?.toTime() ?: 0

        check()
    }

    /**
     * Save is on only when none of the three values is null or "". For example, name "abc", one
     * day and continueTime 0 all give false, so save is enabled.
     */
    private fun check() {
        save?.isEnabled = !(
                check(request.actualDayList)
                        || check(request.name)
                        || check(request.continueTime))
    }

    /**
     * Returns true only for null or a value equal to "". A number such as 0 or any list, even an
     * empty one, returns false.
     */
    private fun check(any: Any?): Boolean {
        return if (any == null || "" == any) {
            return true
        } else {
            return false
        }
    }

    /**
     * Only success is handled; the returned list is grouped and then the chooser is opened.
     */
    private fun getAllTask() {
        val userAllTask = UserTaskModel().getUserAllTask()
        viewModel?.request(userAllTask) {
            success { resp ->
                allTasks.value = transformData(resp.userTaskList)
                showChooseTaskDialog()
            }
        }
    }

    /**
     * Groups tasks by taskLabelId, with a null id counted as 0. Each category takes its name,
     * image and sort from the first task seen in its group. For example, label ids 5, null, 5 give
     * category 5 with two tasks and category 0 with one. The map keeps insertion order, and the
     * stable sortBy orders categories by ascending sort, so ties stay in first-seen order.
     */
    private fun transformData(tasks: List<UserTaskBean>?): List<UserTaskCategoryBean> {
        val taskCategory = mutableMapOf<Int?, UserTaskCategoryBean>()
        val timeText = hashMapOf<Int?, String>()
        tasks?.forEach { task ->
            val labelId = task?.taskLabelId ?: 0
            if (taskCategory.containsKey(labelId)) {
                taskCategory[labelId]?.userTasks?.add(task)
            } else {
                val category = UserTaskCategoryBean(
                    task?.taskLabelName, task?.taskLabelId ?: 0,
                    mutableListOf(), task?.imgUrl ?: "", sort = task?.sort ?: 0
                )
                category.userTasks?.add(task)
                taskCategory[labelId ?: 0] = category
            }

            val periodId = task?.periodId
            if (!timeText.containsKey(periodId) && task != null) {
                timeText[task.periodId] = task.period ?: ""
            }
        }


        val list = mutableListOf<UserTaskCategoryBean>()
        taskCategory.entries.forEach { list.add(it.value) }
        if (list.size > 1) {
            list.sortBy {
                it.sort
            }
        }
        return list

    }

    /**
     * Sends the shared request; on success it dismisses the dialog and calls callBack with 0, and
     * on error it shows the message as a toast.
     */
    fun createReward() {
        val flow = TaskRewardListModel().createReward(request)
        viewModel?.request(flow) {
            success {
                this@AddTaskDialogFragment.dismiss()
                callBack?.invoke(0)
            }
            error {
                ToastHelper.showToast(it.message ?: "")
            }
        }
    }

    /**
     * Success runs successCallback. The listed business code passes the server's message to
     * failCallback, which lets the caller prompt for confirmation. Other errors only show a toast.
     */
    fun repeatCheck(
        request: RepeatCheckReq,
        successCallback: () -> Unit,
        failCallback: (msg: String?) -> Unit
    ) {
        val flow = BatchReqModel().repeatCheck(request)
        viewModel?.request(flow) {
            success {
                successCallback.invoke()
            }
            onBusinessCode(10101020304L) { bean, _ ->
                failCallback.invoke(bean.msg)
            }
            error {
                ToastHelper.showToast(it.message ?: "")
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
