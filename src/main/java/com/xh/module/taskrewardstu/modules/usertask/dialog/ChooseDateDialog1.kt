/*
 * Shows a month calendar that supports repeat modes and returns the picked dates, plus the repeat
 * settings, through callBack. initListener sets up the calendar from defResult, or from fresh
 * model data, and fills in the repeat label. Picks made in RepeatDialog come back through
 * onCheckRepeatMode, and the left button clears the mode. currentModelIndex is the shared state:
 * while it is null, confirm sends no model data. defResult is only read in initListener, so it
 * must be set before that runs.
 */
package com.xh.module.taskrewardstu.modules.usertask.dialog

import android.content.Context
import android.widget.LinearLayout

import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.modules.usertask.helper.RepeatHelper
import com.xh.module.taskrewardstu.widget.FontTextView
import com.xh.response.helper.CalendarRepeatHelper
import com.xh.response.helper.CalendarRepeatModel
import com.xh.response.libcommon.extension.toast
import com.xh.response.month.RepeatMonthCalendar

import java.util.Calendar

import org.joda.time.LocalDate

class ChooseDateDialog1(
    context: Context
) : BaseDialog(context), OnRepeatCallBackListener {

    var defResult: Result? = null

    private var currentModelIndex: Int? = null
    /**
     * The code pairs this list with repeatModelList by position: index i gives label repeatList[i]
     * and model repeatModelList[i].
     */
    private val repeatList = RepeatHelper.getRepeatList(context)

    private val repeatModelList by lazy {
        arrayListOf<CalendarRepeatModel>(
            CalendarRepeatModel.JustOne,
            CalendarRepeatModel.Weekend,
            CalendarRepeatModel.Weekdays,
            CalendarRepeatModel.EveryDay,
            CalendarRepeatModel.EveryWeek,
            CalendarRepeatModel.EveryMonth
        )
    }

    private var repeatDialog: RepeatDialog? = null

    public var callBack: ((result: Result) -> Unit)? = null

    override fun getTitle(): String {
        // Calendar.MONTH counts from zero, so January (0) shows as "1月".
        return "${Calendar.getInstance().get(Calendar.MONTH) + 1}月"
    }

    override fun getContentResId(): Int {
        return R.layout.taskrewardstu_dialog_choose_date1
    }

    override fun initView() {
        super.initView()
        setLeft(context.getString(R.string.taskrewardstu_clear))
    }

    override fun initListener() {
        super.initListener()
        findViewById<LinearLayout>(R.id.ll_repeat).setOnClickListener {
            // The repeat dialog is created on the first tap and reused after that.
            if (repeatDialog == null) {
                repeatDialog = RepeatDialog(context, this@ChooseDateDialog1)
            }
            repeatDialog?.show()
        }
        val monthCalendar = findViewById<RepeatMonthCalendar>(R.id.monthCalendar)
        if (monthCalendar != null) {
            monthCalendar.setRepeatBackground(R.drawable.taskrewardstu_bg_calendar_checked_repeat)
            // A null or unlisted model gives index -1. That clears the label, and
            // currentModelIndex becomes null.
            initDefRepeatModel(defResult?.modelData?.model)
            val modelData = defResult?.modelData ?: CalendarRepeatHelper.createRepeatModelData()
            monthCalendar.initModelData(modelData)
            monthCalendar.changeRepeatModel(modelData.model)
            // The title follows the month the calendar reports, and a tapped date, when one is
            // given, becomes the selection.
            monthCalendar.setOnCalendarChangedListener { baseCalendar, year, month, localDate, behavior ->
                setDialogTitle("${month}月")
                if (localDate != null) monthCalendar.changeSelectDate(localDate)
            }
        }
    }

    override fun onLeftClick() {
        super.onLeftClick()
        // The index is null, so the label is emptied and confirm will send no model data. The
        // calendar is passed CalendarRepeatModel.Null, which is not Kotlin null, so the JustOne
        // fallback does not apply.
        changeRepeatModel(CalendarRepeatModel.Null, null)
    }

    private fun initDefRepeatModel(model: CalendarRepeatModel?) {
        // Example: EveryWeek sits at index 4, so the label becomes "·" plus repeatList[4].
        changeRepeatModel(model, repeatModelList.indexOf(model).takeIf { it >= 0 })
    }

    private fun changeRepeatModel(model: CalendarRepeatModel?, selectIndex: Int?) {
        this.currentModelIndex = selectIndex
        // A null index is mapped to -1, so getOrNull returns null and the label is emptied.
        val defRepeat = repeatList.getOrNull(selectIndex ?: -1)
        if (defRepeat == null) {
            findViewById<FontTextView>(R.id.repeatNameTv)?.text = ""
        } else {
            findViewById<FontTextView>(R.id.repeatNameTv)?.text = "·${defRepeat.text}"
        }
        // Only a Kotlin null model falls back to JustOne.
        findViewById<RepeatMonthCalendar>(R.id.monthCalendar)?.changeRepeatModel(model ?: CalendarRepeatModel.JustOne)
    }

    override fun hideTopLine(): Boolean {
        return true
    }


    override fun onConfirmClick() {
        val monthCalendarView = findViewById<RepeatMonthCalendar>(R.id.monthCalendar) ?: return
        val repeatList = monthCalendarView.getRepeatList()
		if (repeatList.isEmpty()) {//设置不可为空
			"所选时间不能为空".toast()
			return
		}
        // Model data goes out only when a listed repeat mode is active. After a clear, or with an
        // unlisted default, it is null.
        this.callBack?.invoke(Result(repeatList, if (currentModelIndex == null) null else monthCalendarView.getCurrentModelData()))
        super.onConfirmClick()
    }

    override fun onCheckRepeatMode(repeatBean: RepeatBean) {
        // The bean's index picks both the model and the label, so it must be inside
        // repeatModelList.
        changeRepeatModel(repeatModelList[repeatBean.index], repeatBean.index)
    }

    data class Result(
        val dateList: List<LocalDate>,
        val modelData: RepeatMonthCalendar.RepeatModelData? = null
    ) {
        companion object {
            /**
             * Dates are limited to one year after startDate. A curTime 18 months after startDate
             * is clamped to startDate plus one year. The result's dateList is the model data's
             * time.
             */
            fun createDef(curTime: LocalDate, startDate: LocalDate = LocalDate.now()): Result {
                val limitEnd = startDate.plusYears(1)
                val defTime = if (curTime.isAfter(limitEnd)) limitEnd else curTime
                val modelData = RepeatMonthCalendar.RepeatModelData(defTime, startDate, limitEnd)
                return Result(modelData.time, modelData)
            }
        }
    }

}
