/*
 * Shows a dialog for picking several dates on a month calendar, bounded from today to one year
 * ahead, plus an optional start and end time, and hands a Result back through callBack. show()
 * supplies the manager, the starting Result and the callbacks. initView works on a copy of
 * defResult called result: it checks the given dates and fills the time row. Calendar changes and
 * the clear button go through updateDataList, which rewrites result.dateList and enables or
 * disables confirm. Confirm sends back the sorted copy, while the cancel button and onCancel send
 * back defResult unchanged.
 */
package com.xh.module.taskrewardstu.modules.quality.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.necer.calendar.MonthCalendar
import com.necer.enumeration.CheckModel
import com.necer.utils.CalendarUtil
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.base.dialog.BaseDialogWithViewModel
import com.xh.module.taskrewardstu.utils.TimeUtils
import com.xh.response.ext.isEqualNow
import com.xh.response.libcommon.extension.formatMillisecondToHourAndMinute
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.toast
import com.xh.response.painter.CalendarDisableDateSelectPainter
import org.joda.time.LocalDate

class TaskAddChoiceDateAndTimeDialog : BaseDialogWithViewModel<BaseViewModel>() {

    data class TimeResult(
        val hour: Int,
        val minute: Int,
    ) {
        public fun toTime(): Long {
            return TimeUtils.toTimeStamp(hour, minute)
        }

        fun toShow(): String {
            // Joins only the non-zero parts, so hour 2 and minute 0 gives "2小时", and 0 and 30
            // gives "30分钟".
            return  (if (hour > 0) "${hour}小时" else "") + if (minute > 0) "${minute}分钟" else ""
        }

        companion object {
            fun create(time: Long?, continueTime: Boolean = false): TimeResult? {
                return when {
                    // A null time gives no result, and zero counts as unset only when continueTime
                    // is true; with the default false, a zero time still builds a TimeResult.
                    time == null || (time == 0L && continueTime) -> {
                        null
                    }
                    else -> {
                        TimeResult(
                            TimeUtils.getHourInt(time), TimeUtils.getMinuteInt(time)
                        )
                    }
                }
            }
        }
    }

    data class Result constructor(
        var dateList: List<LocalDate>,
        var startTime: TimeResult?,
        var endTime: TimeResult? = null,
        var startDate: LocalDate,
        var endDate: LocalDate,
    ) {

        companion object {
            fun createDef(): Result {
                return create(arrayListOf(LocalDate.now()))
            }

            /**
             * The date bounds ignore the given dates: startDate is always today and endDate one
             * year later, and these become the calendar's selectable interval.
             */
            fun create(date: List<LocalDate>, startTime: Long? = null, endTime: Long? = null): Result {
                val startDate = LocalDate.now()
                val startTimeR = TimeResult.create(startTime)
                val endDate = startDate.plusYears(1)
                val endTimeR = TimeResult.create(endTime)
                return Result(date, startTimeR, endTimeR, startDate, endDate)
            }
        }

    }

    companion object {
        fun show(
            manager: FragmentManager,
            defResult: Result?,
            callBack: ((Result) -> Unit)? = null,
            dismissAction: (() -> Unit)? = null,
        ) {
            val dialog = TaskAddChoiceDateAndTimeDialog()
            dialog.manager = manager
            dialog.dismissAction = dismissAction
            // A null default becomes a Result holding only today's date and no times.
            dialog.defResult = defResult ?: Result.createDef()
            dialog.callBack = callBack
            dialog.show(manager)
        }
    }

    var callBack: ((result: Result) -> Unit)? = null
    var defResult: Result = Result.createDef()
    private var manager: FragmentManager? = null

    override fun getLayoutId(): Int {
        return R.layout.taskrewardstu_dialog_quality_task_time_edit
    }

    private val monthCalendar by lazy {
        findViewById<MonthCalendar>(R.id.calendar)
    }

    private val dateTimeTv by lazy {
        findViewById<TextView>(R.id.tv_date_time)
    }
    private val tvTime by lazy {
        findViewById<TextView>(R.id.tv_time)
    }

    private val tvConfirm by lazy {
        findViewById<TextView>(R.id.tv_dialog_confirm)
    }
    /**
     * A data-class copy is a separate Result object, so assigning its var fields while editing
     * leaves defResult as the value that cancel returns.
     */
    private val result by lazy {
        defResult.copy()
    }

    private val startDate by lazy {
        result.startDate
    }

    private val endDate by lazy {
        result.endDate
    }

    /**
     * Holds the initially selected dates that are already past. The calendar interval starts
     * today, so clearing restores these instead of emptying the list.
     */
    private var clearDate: List<LocalDate>? = null

    override fun initView(view: View) {
        initMonthCalendar()

        val tResult = result
        val toDay = LocalDate.now()
        // For an initial list of yesterday and tomorrow, clearDate becomes [yesterday].
        clearDate = tResult.dateList.filter {
            it.isBefore(toDay)
        }
        setSelectDataList(tResult.dateList)
        setTaskTime(tResult.startTime, tResult.endTime)
    }


    private fun initMonthCalendar() {
        monthCalendar?.apply {
            setLastNextMonthClickEnable(false)
            setLastNextMonthShow(false)
            setCalendarPainter(CalendarDisableDateSelectPainter(context, this, R.drawable.taskrewardstu_bg_calendar_dis_checked_48))
            setCheckMode(CheckModel.MULTIPLE)
            // Limits selection to startDate through endDate and opens the calendar on startDate,
            // which must already be set in result before this runs.
            setDateInterval(
                CalendarUtil.toFormat(startDate), CalendarUtil.toFormat(endDate),
                CalendarUtil.toFormat(startDate)
            )
            dateTimeTv?.text = startDate.year.toString() + "年" + startDate.monthOfYear + "月"
            // The listener passes the full checked list, which replaces result.dateList rather
            // than being merged into it.
            setOnCalendarMultipleChangedListener { _, year, month, _, totalCheckedList, _ ->
                dateTimeTv?.text = year.toString() + "年" + month + "月"
                updateDataList(totalCheckedList)
            }

        }
    }

    private fun setSelectDataList(dateList: List<LocalDate>) {
        monthCalendar?.apply {
            // The calendar takes dates in its string format; after notifyCalendar redraws, result
            // is updated from the same list.
            setCheckedDates(dateList.map { CalendarUtil.toFormat(it) })
            notifyCalendar()
        }
        updateDataList(dateList)
    }

    private fun updateDataList(dateList: List<LocalDate>) {
        result.dateList = dateList
        updateCheckCanConfirm()
    }

    private fun updateCheckCanConfirm() {
        // A null or blank message from checkCanConfirm means the current selection is valid.
        val canConfirm = checkCanConfirm().isNullOrBlank()
        tvConfirm?.isEnabled = canConfirm
    }

    private fun checkCanConfirm(): String? {
        return when {
            result.dateList.isEmpty() -> {
                "所选日期不能为空"
            }
            else -> {
                null
            }
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<View>(R.id.tv_dialog_cancel)?.shakeClickNoMsg {
            dismissDialog()
            // Cancel reports the untouched defResult, so edits made in this dialog are dropped.
            callBack?.invoke(defResult)
        }
        tvConfirm?.shakeClickNoMsg {
            onConfirm()
        }
        findViewById<View>(R.id.v_time)?.shakeClickNoMsg {
            onStartTime()
        }
        findViewById<View>(R.id.tv_clear)?.shakeClickNoMsg {
            // Resets the selection to the past dates kept in clearDate, or to no dates when none
            // were kept.
            setSelectDataList(clearDate?: arrayListOf())
        }
    }

    private fun onStartTime() {
        val mManager = manager ?: return
        // Converts the current times to timestamps so the time picker opens on them.
        val defResult = TaskChoiceTimeStarAndEndDialog.Result.toResult(result.startTime?.toTime(), result.endTime?.toTime())
        TaskChoiceTimeStarAndEndDialog().apply {
            this.defResult = defResult
            // The picker gets singleChoiceDate true only when exactly one date is checked and it
            // is today.
            singleChoiceDate = isChoiceToday()
            // A null picker result turns both times into null, which resets the row to its
            // placeholder.
            timeCallBack = { timeR ->
                val startTime = timeR?.start?.toTime()
                val endTime = timeR?.end?.toTime()
                val startTime2 = TimeResult.create(startTime)
                val endTime2 = TimeResult.create(endTime)
                setTaskTime(startTime2, endTime2)
            }
        }.show(mManager)
    }

    private fun setTaskTime(startResult: TimeResult?, endResult: TimeResult?) {
        result.startTime = startResult
        result.endTime = endResult
        // Both times are stored as given, but the range text appears only when both are present.
        // If either is missing, the row shows the "任务时间" placeholder in the lighter colour.
        if (null == startResult || null == endResult) {
            tvTime?.let {
                it.text = "任务时间"
                it.setTextColor(ContextCompat.getColor(it.context, R.color.taskrewardstu_000000_60))
            }
        } else {
            tvTime?.let {
                val text = "${startResult.toTime().formatMillisecondToHourAndMinute()}～${endResult.toTime().formatMillisecondToHourAndMinute()}"
                it.text = text
                it.setTextColor(ContextCompat.getColor(it.context, R.color.taskrewardstu_000000_80))
            }
        }
    }

    private fun isChoiceToday() = monthCalendar?.totalCheckedDateList?.let {
        // True only for a single checked date that equals now; no calendar or no checked list
        // yields false.
        it.isNotEmpty() && it.size == 1 && it.firstOrNull()?.isEqualNow() == true
    } ?: false

    private fun onConfirm() {
        val canConfirmMsg = checkCanConfirm()
        // The button is normally disabled while invalid, but this check repeats the rule and shows
        // the message instead of confirming.
        if (!canConfirmMsg.isNullOrBlank()) {
            toast(canConfirmMsg)
            return
        }
        // Dates are sorted in ascending order before being sent, whatever order they were checked
        // in.
        val dateList = result.dateList.sorted()
        result.dateList = dateList
        callBack?.invoke(result)
        dismissDialog()
    }


    /**
     * Closing by back or an outside touch also reports defResult, the same as the cancel button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        callBack?.invoke(defResult)
    }


}
