/*
 * Shows a month calendar where the user checks several dates from today up to one year ahead, then
 * returns them with a repeat flag. initView sets up the calendar and a year/month header that
 * follows page changes. On confirm, curDate is dropped from the checked dates and an empty result
 * is rejected with a toast. Otherwise the sorted dates and the switch state go to callBack and the
 * dialog closes. Callers set curDate and callBack before the user confirms.
 */
package com.xh.module.taskrewardstu.modules.taskwards.dialog

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import com.necer.calendar.MonthCalendar
import com.necer.enumeration.CheckModel
import com.necer.utils.CalendarUtil
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.modules.operate.dialog.TaskRepeatDialog
import com.xh.module.taskrewardstu.base.dialog.BaseDialog
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.toast
import kotlinx.android.synthetic.main.taskrewardstu_dialog_task_copy_detailed.*

import org.joda.time.LocalDate

class TaskCopyDetailedDialog : BaseDialog() {

    /**
     * The task's own date, removed from the selection on confirm; defaults to today.
     */
    var curDate: LocalDate = LocalDate.now()

    private val monthCalendar: MonthCalendar? by lazy { findViewById(R.id.calendar) }

    private val dateTimeTv: TextView? by lazy { findViewById(R.id.tv_date_time) }

    private val startDate: LocalDate by lazy { LocalDate.now() }

    /**
     * Upper bound of the selectable range, exactly one year after startDate.
     */
    private val endDate: LocalDate by lazy { startDate.plusYears(1) }

    data class Result(val dateList: List<LocalDate>, val repeat: Boolean)

    var callBack: ((Result) -> Unit)? = null


    override fun getLayoutId(): Int {
        return R.layout.taskrewardstu_dialog_task_copy_detailed
    }

    override fun initView(view: View) {
        initMonthCalendar()
    }

    @SuppressLint("SetTextI18n")
    private fun initMonthCalendar() {
        monthCalendar?.run {
            checkMode = CheckModel.MULTIPLE
            // Limits the calendar to the startDate..endDate range, with startDate passed as the
            // third argument.
            setDateInterval(CalendarUtil.toFormat(startDate),
                            CalendarUtil.toFormat(endDate),
                            CalendarUtil.toFormat(startDate))
            dateTimeTv?.text = startDate.year.toString() + "年" + startDate.monthOfYear + "月"
            // Keeps the header in sync with the page shown, as year then month with no padding.
            setOnCalendarMultipleChangedListener { _, year, month, _, _, _ ->
                dateTimeTv?.text = "$year" + "年" + month + "月"
            }
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<View>(R.id.tv_dialog_cancel)?.shakeClickNoMsg { dismissDialog() }
        findViewById<View>(R.id.tv_dialog_confirm)?.shakeClickNoMsg {
            onConfirm()
        }
        findViewById<View>(R.id.tv_clear)?.shakeClickNoMsg {
            // Replaces the checked dates with an empty list; notifyCalendar redraws so the cleared
            // marks disappear.
            monthCalendar?.checkedDates = ArrayList()
            monthCalendar?.notifyCalendar()
        }
        findViewById<View>(R.id.ivRepeatHelp)?.shakeClickNoMsg {
            TaskRepeatDialog.newInstance().show(childFragmentManager)
        }
    }

    private fun onConfirm() {
        // If the calendar view is missing, confirm does nothing and the dialog stays open.
        val list = monthCalendar?.totalCheckedDateList ?: return
        // The task's own date can't be a copy target
        val remove = list.remove(curDate)
        // For example, if only curDate was checked, remove is true and the list is empty, so the
        // first toast shows.
        if (list.isEmpty()) {
            if (remove) {
                "不能复制到任务所在的日期".toast()
            } else {
                "请选择要复制的日期".toast()
            }
        } else {
            val repeat = sbRepeat.isChecked
            // Sorted ascending, so the callback gets chronological order whatever the tap order.
            callBack?.invoke(Result(list.sorted(), repeat))
            dismissDialog()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
