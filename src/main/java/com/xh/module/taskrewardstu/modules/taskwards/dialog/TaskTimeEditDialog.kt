/*
 * Lets the user pick several dates on a month calendar, set a start time and a duration, and
 * choose whether the task repeats, then hands the edited Result to a callback. newInstance stores
 * defResult and callBack. The lazy result copies defResult when first read in initView, so
 * defResult must be set before the view is built. Calendar changes, the clear button and the
 * start-time and duration picker dialogs all write into that copy through the update methods.
 * Confirm checks that at least one date is chosen, then sends the copy on; cancelling or backing
 * out sends defResult unchanged.
 */
package com.xh.module.taskrewardstu.modules.taskwards.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.kyleduo.switchbutton.SwitchButton
import com.necer.calendar.MonthCalendar
import com.necer.enumeration.CheckModel
import com.necer.utils.CalendarUtil
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.modules.operate.dialog.TaskRepeatDialog
import com.xh.module.taskrewardstu.utils.TimeUtils
import com.xh.module.taskrewardstu.base.dialog.BaseDialog
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.show
import com.xh.response.libcommon.extension.toast
import com.xh.response.painter.CalendarDisableDateSelectPainter
import org.joda.time.LocalDate

class TaskTimeEditDialog : BaseDialog() {

    companion object {
        fun newInstance(
            defResult: Result,
            callBack: ((Result) -> Unit)? = null
        ): TaskTimeEditDialog {
            return TaskTimeEditDialog().apply {
                this.defResult = defResult
                this.callBack = callBack
            }
        }

    }

    data class TimeResult(val hour: Int, val minute: Int) {
        fun toTime() = TimeUtils.toTimeStamp(hour, minute)

        /**
         * Adds only the parts that are non-zero, so hour 1 and minute 0 gives "1小时", and hour 0
         * with minute 30 gives "30分钟".
         */
        fun toShow(): String {
            var toShow = ""
            if (hour > 0) {
                toShow += "${hour}小时"
            }
            if (minute > 0) {
                toShow += "${minute}分钟"
            }
            return toShow
        }

        companion object {
            /**
             * A null time always gives null. A zero time gives null only when continueTime is
             * true, so a zero duration counts as unset while a zero start time still becomes a
             * TimeResult.
             */
            fun create(time: Long?, continueTime: Boolean = false): TimeResult? {
                return if (time == null || (time == 0L && continueTime)) {
                    null
                } else {
                    TimeResult(TimeUtils.getHourInt(time), TimeUtils.getMinuteInt(time))
                }
            }
        }
    }


    data class Result(
        var dateList: List<LocalDate>,
        var startTime: TimeResult?,
        var continueTime: TimeResult?,
        var startDate: LocalDate,
        var endDate: LocalDate,
        var repeat: Boolean? = null
    ) {
        companion object {
            /**
             * Allows selection from today to one year later. repeat is true only when more than
             * one date is passed in; otherwise it is null.
             */
            fun create(
                date: List<LocalDate>,
                startTime: Long? = null,
                continueTime: Long? = null
            ): Result {
                return Result(
                    date,
                    TimeResult.create(startTime),
                    TimeResult.create(continueTime, true),
                    LocalDate.now(),
                    LocalDate.now().plusYears(1),
                    if (date.size > 1) true else null
                )
            }
        }
    }

    /**
     * Called with defResult on cancel and with the edited result on confirm.
     */
    var callBack: ((Result) -> Unit)? = null

    private val monthCalendar by lazy {
        findViewById<MonthCalendar?>(R.id.calendar)
    }

    private val dateTimeTv by lazy {
        findViewById<TextView?>(R.id.tv_date_time)
    }
    private val startTimeTv by lazy {
        findViewById<TextView?>(R.id.tv_start_time)
    }
    private val continueTimeTv by lazy {
        findViewById<TextView?>(R.id.tv_continue_time)
    }
    private val repeatView by lazy {
        findViewById<View?>(R.id.ll_repeat)
    }

    private val sbRepeat by lazy {
        findViewById<SwitchButton?>(R.id.sbRepeat)
    }

    /**
     * Replace this before initView runs, because result copies it only once, on first access.
     */
    var defResult = Result.create(arrayListOf(LocalDate.now()))
    /**
     * Editing a copy keeps defResult intact for cancel. copy is shallow, but every edit below
     * assigns new field values rather than changing the shared list or TimeResult objects.
     */
    private val result by lazy {
        defResult.copy()
    }

    private val confirmTv by lazy {
        findViewById<TextView?>(R.id.tv_dialog_confirm)
    }

    /**
     * Read once, so the calendar's selectable range is fixed when the view is first built.
     */
    private val startDate by lazy {
        result.startDate
    }

    private val endDate by lazy {
        result.endDate
    }

    /**
     * Dates from the initial selection that lie before today. Clearing restores these instead of
     * an empty list, so past dates survive a clear.
     */
    private var clearDate: List<LocalDate>? = null

    override fun getLayoutId(): Int {
        return R.layout.taskrewardstu_dialog_task_time_edit
    }

    override fun initView(view: View) {
        initMonthCalendar()
        // Reading the lazy property here triggers the one-time copy before anything else uses it.
        val result = result
        clearDate = result.dateList.filter { it.isBefore(LocalDate.now()) }
        setSelectDataList(result.dateList)
        updateStartTime(result.startTime)
        updateContinueTime(result.continueTime)
        // A null repeat flag starts the switch in the on position.
        sbRepeat?.isChecked = result.repeat ?: true
    }

    private fun initMonthCalendar() {
        monthCalendar?.let {
            with(it)
            {
                setLastNextMonthClickEnable(false)
                setLastNextMonthShow(false)
                calendarPainter = CalendarDisableDateSelectPainter(
                    context,
                    this,
                    R.drawable.taskrewardstu_bg_calendar_dis_checked_48
                )
                checkMode = CheckModel.MULTIPLE
                // Limits selection to startDate through endDate and opens the calendar on the
                // month of startDate.
                setDateInterval(
                    CalendarUtil.toFormat(startDate),
                    CalendarUtil.toFormat(endDate),
                    CalendarUtil.toFormat(startDate)
                )
                dateTimeTv?.text = "${startDate.year}年${startDate.monthOfYear}月"

                // Keeps the month header current and syncs result.dateList with every checked
                // date, not only those in the visible month.
                setOnCalendarMultipleChangedListener { _, year, month, _, totalCheckedList, _ ->
                    dateTimeTv?.text =
                        "${year}年${month}月"
                    updateDataList(totalCheckedList)
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<View?>(R.id.tv_dialog_cancel)?.shakeClickNoMsg {
            dismissDialog()
            callBack?.invoke(defResult)
        }
        findViewById<View?>(R.id.tv_dialog_confirm)?.shakeClickNoMsg {
            onConfirm()
        }
        findViewById<View?>(R.id.tv_clear)?.shakeClickNoMsg {
            // Resets the selection to the past dates kept in clearDate, or to no dates if none
            // were stored.
            setSelectDataList(clearDate ?: arrayListOf())
        }
        findViewById<View?>(R.id.ivRepeatHelp)?.shakeClickNoMsg {
            TaskRepeatDialog.newInstance().show(childFragmentManager)
        }
        findViewById<View?>(R.id.v_start_time)?.shakeClickNoMsg {
            onStartTime()
        }
        findViewById<View?>(R.id.v_continue_time)?.shakeClickNoMsg {
            onContinueTime()
        }

    }

    /**
     * Checks the dates on the calendar and also writes them to result directly, so result matches
     * the calendar even without a callback from it.
     */
    private fun setSelectDataList(dateList: List<LocalDate>) {
        with(monthCalendar)
        {
            this?.setCheckedDates(dateList.map { CalendarUtil.toFormat(it) })
            this?.notifyCalendar()
        }
        updateDataList(dateList)
    }

    private fun updateDataList(dateList: List<LocalDate>) {
        result.dateList = dateList
        // The repeat row is shown only when more than one date is chosen, and onConfirm relies on
        // its visibility.
        repeatView?.show(dateList.size > 1)
        updateCheckCanConfirm()
    }

    private fun onStartTime() {
        // Fills the picker with the current start time when there is one. A null from its callback
        // clears the start time.
        TaskChoiceStartTimeDialog().apply {
            this@TaskTimeEditDialog.result.startTime?.let {
                defResult = TaskChoiceStartTimeDialog.Result(it.hour, it.minute)
            }
            callBack = {
                updateStartTime(it?.let { r -> TimeResult(r.hour, r.minute) })
            }
        }.show(childFragmentManager)
    }

    private fun updateStartTime(startTime: TimeResult?) {
        result.startTime = startTime
        // When no time is set, shows the field's placeholder label instead.
        startTimeTv?.run {
            if (startTime == null) {
                text = "开始时间"
            } else {
                text = TimeUtils.getHourAndMinite(startTime.toTime())
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Closing by back press or an outside touch reports the untouched defaults, just like the
        // cancel button.
        callBack?.invoke(defResult)
    }

    private fun onContinueTime() {
        TaskChoiceContinueTimeDialog().apply {
            this@TaskTimeEditDialog.result.continueTime?.let {
                defResult = TaskChoiceContinueTimeDialog.Result(it.hour, it.minute)
            }
            callBack = {
                updateContinueTime(it?.let { r -> TimeResult(r.hour, r.minute) })
            }
        }.show(childFragmentManager)
    }

    private fun updateContinueTime(continueTime: TimeResult?) {
        result.continueTime = continueTime
        continueTimeTv?.run {
            if (continueTime == null) {
                text = "持续时长"
            } else {
                text = TimeUtils.getHourAndMinite(continueTime.toTime())
            }
        }
    }

    private fun updateCheckCanConfirm() {
        // The button is enabled only when checkCanConfirm returns no message.
        val canNext = checkCanConfirm().isNullOrBlank()
        confirmTv?.isEnabled = canNext
    }

    /**
     * Returns the message to show for the first failed rule, or null if none fails; the only rule
     * is a non-empty date list.
     */
    private fun checkCanConfirm(): String? {
        if (result.dateList.isEmpty()) {
            return "所选日期不能为空"
        }
        return null
    }

    private fun onConfirm() {
        val checkMsgText = checkCanConfirm()
        // Set before validation. For example, three dates with the switch off give false, and a
        // single date gives null because the row is hidden.
        result.repeat =
            if (repeatView?.visibility == View.VISIBLE) sbRepeat?.isChecked else null
        if (!checkMsgText.isNullOrBlank()) {
            toast(checkMsgText)
            return
        }
        // Sorted ascending, so the receiver gets dates in calendar order whatever order they were
        // picked in.
        result.dateList = result.dateList.sorted()
        // The callback runs before the dialog is dismissed.
        callBack?.invoke(result)
        dismissDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
