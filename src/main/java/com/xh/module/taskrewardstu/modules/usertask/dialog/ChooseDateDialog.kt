/*
 * Shows a multi-select month calendar limited to one year from today and returns the checked dates
 * through callBack. initMonthCalendar seeds the calendar from defResult, or from a computed
 * default when it is null, and stores that default back so onConfirmClick can reuse its curDate.
 * The clear button empties the checks, and onConfirmClick refuses an empty selection.
 */
package com.xh.module.taskrewardstu.modules.usertask.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import com.necer.calendar.MonthCalendar
import com.necer.enumeration.CheckModel
import com.necer.utils.CalendarUtil
import com.xh.module.taskrewardstu.R
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.toast
import com.xh.response.month.RepeatMonthCalendar

import org.joda.time.LocalDate

/**
 *
 * 选择任务日期 弹窗
 */
class ChooseDateDialog(context: Context) : BaseDialog(context) {

    /**
     * A value set before initMonthCalendar runs preselects its dates; a null is replaced there by
     * the default for today.
     */
    var defResult: Result? = null

    /**
     * Lazy, so today is read once on first access and stays fixed for the dialog's life; endDate
     * is always exactly one year after it.
     */
    private val startDate: LocalDate by lazy { LocalDate.now() }
    private val endDate: LocalDate by lazy { startDate.plusYears(1) }

    /**
     * Resolved on first use, so it must not be read before the content view exists; nullable so
     * callers skip their work when the view is missing.
     */
    private val monthCalendar: MonthCalendar? by lazy {
        findViewById<MonthCalendar>(R.id.monthCalendar)
    }

    private val dateTimeTv: TextView? by lazy {
        findViewById<TextView>(R.id.tv_date_time)
    }

    var callBack: ((Result) -> Unit)? = null

    data class Result(
        val dateList: List<LocalDate>,
        var curDate: LocalDate,
        val modelData: RepeatMonthCalendar.RepeatModelData? = null
    ) {

        companion object {
            /**
             * Clamps curTime into startDate..startDate plus one year: a time two years ahead
             * becomes the end date, and one in the past becomes startDate.
             */
            fun createDef
                        (curTime: LocalDate, startDate: LocalDate = LocalDate.now()): Result {
                val endDate = startDate.plusYears(1)
                var curDate = curTime
                if (curDate.isAfter(endDate)) {
                    curDate = endDate
                } else if (curDate.isBefore(startDate)) {
                    curDate = startDate
                }
                val model = RepeatMonthCalendar.RepeatModelData(curDate, startDate, endDate)
                // The default selection is the model's time list, so what is preselected depends
                // on what RepeatModelData derives from these three dates.
                return Result(model.time, curDate, model)
            }
        }

    }

    override fun getContentResId(): Int {
        return R.layout.taskrewardstu_dialog_choose_date
    }

    override fun initView() {
        super.initView()
        initMonthCalendar()
    }


    override fun initListener() {
        super.initListener()
        findViewById<View>(R.id.tv_clear)?.shakeClickNoMsg {
            monthCalendar?.run {
                setCheckedDates(mutableListOf())
                notifyCalendar()
            }
        }
    }

    private fun initMonthCalendar() {
        val calendar = monthCalendar ?: return
        val curDefResult = defResult ?: Result.createDef(LocalDate.now())
        defResult = curDefResult
        calendar.setCheckMode(CheckModel.MULTIPLE)
        // 获取当前日
        val curDay: LocalDate = if (curDefResult.dateList.isNotEmpty()) {
            curDefResult.dateList[0]
        } else {
            startDate
        }
        // Selection is limited to startDate..endDate.
        calendar.setDateInterval(
            CalendarUtil.toFormat(startDate),
            CalendarUtil.toFormat(endDate),
            CalendarUtil.toFormat(curDay)
        )
        if (curDefResult.dateList.isNotEmpty()){
            calendar.setCheckedDates(curDefResult.dateList.map { CalendarUtil.toFormat(it) })
        }
        dateTimeTv?.text = "${curDay.year}年${curDay.monthOfYear}月"
        calendar.setOnCalendarMultipleChangedListener { calendarView, year, month, checkedList, totalCheckedList, behavior ->
            dateTimeTv?.text = "${year}年${month}月"
        }
    }

    override fun onConfirmClick() {
        val calendar = monthCalendar ?: return
        // An empty selection shows the toast and returns before super.onConfirmClick, so the base
        // confirm handling is skipped.
        val list = calendar.totalCheckedDateList
        if (list.isEmpty()) {
            "所选时间不能为空".toast()
            return
        }
        callBack?.also {
            // The result carries no modelData, and curDate falls back to startDate only if
            // defResult is null.
            it.invoke(
                Result(
                    list.sorted(),
                    defResult?.curDate ?: startDate
                )
            )
        }
        super.onConfirmClick()
    }

    override fun getTitle(): String {
        return "任务日期"
    }

    override fun hideTopLine(): Boolean {
        return true
    }
}
