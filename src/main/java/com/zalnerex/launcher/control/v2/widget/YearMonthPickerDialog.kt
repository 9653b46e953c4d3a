/*
 * Shows a dialog with a year picker and a month picker, starting from optional fragment arguments,
 * and passes the chosen pair to onConfirmListener when confirm is tapped. initConfiguration sizes
 * the dialog and reads the arguments before initView runs. initView sets each picker's range and
 * start value, copies what the pickers show into the selected fields, and keeps those fields
 * current through value-change listeners. Months are zero-based (0–11), the same as
 * Calendar.MONTH, and show as labels through displayedValues.
 */
package com.zalnerex.launcher.control.v2.widget

import android.util.Log
import android.widget.NumberPicker
import androidx.appcompat.widget.AppCompatTextView
import com.zalnerex.launcher.common.base.BaseDialogFragment
import com.zalnerex.launcher.control.R
import java.util.Calendar
import kotlin.math.max

class YearMonthPickerDialog : BaseDialogFragment() {
    private val mNpYear: NumberPicker? by lazy { rootView?.findViewById(R.id.np_year) }

    private val mNpMonth: NumberPicker? by lazy { rootView?.findViewById(R.id.np_month) }

    private val mBtnCancel: AppCompatTextView? by lazy { rootView?.findViewById(R.id.tv_cancel) }

    private val mBtnConfirm: AppCompatTextView? by lazy { rootView?.findViewById(R.id.tv_sure) }

    /**
     * Gets the year and a zero-based month. If it is null, confirm only closes the dialog.
     */
    var onConfirmListener: ((year: Int, month: Int) -> Unit)? = null

    /**
     * These flags tell a missing argument apart from a passed 0, because getInt gives 0 for an
     * absent key.
     */
    private var hasSelectedYear = false
    private var hasSelectedMonth = false

    private var mSelectedYear: Int = 0
    private var mSelectedMonth: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.layout_year_month_picker_dialog
    }

    override fun initConfiguration(configuration: Configuration) { //配置dialog
        super.initConfiguration(configuration)
        configuration.width = context?.resources?.getDimensionPixelSize(R.dimen.dp_480) ?: 0
        configuration.height = context?.resources?.getDimensionPixelSize(R.dimen.dp_334) ?: 0
        // A missing key reads as 0 here, so initView checks the has-flags before using these
        // values.
        mSelectedYear = arguments?.getInt(SELECT_YEAR) ?: 0
        mSelectedMonth = arguments?.getInt(SELECT_MONTH) ?: 0
        hasSelectedYear = arguments?.containsKey(SELECT_YEAR) ?: false
        hasSelectedMonth = arguments?.containsKey(SELECT_MONTH) ?: false
        Log.d(TAG, "initArguments: mSelectedYear=$mSelectedYear, mSelectedMonth=$mSelectedMonth")
    }

    override fun initView() {
        val currentMaxYear = Calendar.getInstance().get(Calendar.YEAR)
        val defaultMaxYear = 2024
        // A passed year later than the current year raises the upper bound, so it stays selectable
        // and NumberPicker does not clamp it down.
        val maxYear = max(currentMaxYear, mSelectedYear)

        //配置最小年份和最大年份（最大为当前年份与传入年份中的较大者）
        mNpYear?.minValue = defaultMaxYear - 2
        mNpYear?.maxValue = maxYear
        //配置默认年份（未传入年份时为当前年份）
        mNpYear?.value = if (hasSelectedYear) mSelectedYear else Calendar.getInstance().get(Calendar.YEAR)
        //未滚动直接确认时，返回当前展示的年份
        mSelectedYear = mNpYear?.value ?: mSelectedYear

        //配置日期的最小和最大值
        mNpMonth?.minValue = 0
        // The range is zero-based so the Calendar.MONTH default fits directly. displayedValues
        // must then hold exactly maxValue - minValue + 1 = 12 labels, or NumberPicker rejects the
        // array.
        mNpMonth?.maxValue = 11
        //默认月份
        mNpMonth?.value = if (hasSelectedMonth) mSelectedMonth else Calendar.getInstance().get(Calendar.MONTH)
        //未滚动直接确认时，返回当前展示的月份
        mSelectedMonth = mNpMonth?.value ?: mSelectedMonth


        //配置月份数组
        val monthArray = arrayOf("一月",
            "二月",
            "三月",
            "四月",
            "五月",
            "六月",
            "七月",
            "八月",
            "九月",
            "十月",
            "十一月",
            "十二月")


        //配置月份
        mNpMonth?.displayedValues = monthArray

        //设置年份的值改变监听
        mNpYear?.setOnValueChangedListener { picker, oldVal, newVal ->
            Log.d("NumberPicker", "年 旧值: $oldVal, 新值: $newVal")
            // The year picker's range holds raw years, so newVal is the year itself.
            mSelectedYear = newVal
        }

        //设置月份的值改变监听
        mNpMonth?.setOnValueChangedListener { picker, oldVal, newVal ->
            Log.d("NumberPicker", "月 旧值: $oldVal, 新值: $newVal")
            // newVal is an index from 0 to 11, not a 1-based month number.
            mSelectedMonth = newVal
        }

        // dismissAllowingStateLoss closes the dialog even after the state is saved, where dismiss
        // would throw.
        mBtnCancel?.setOnClickListener { dismissAllowingStateLoss() }

        mBtnConfirm?.setOnClickListener {
            // These are the scrolled values, or the shown start values seeded in initView if the
            // user never scrolled.
            onConfirmListener?.invoke(mSelectedYear, mSelectedMonth)
            dismissAllowingStateLoss()
        }
    }

    companion object {
        private val TAG: String = YearMonthPickerDialog::class.java.simpleName
        const val SELECT_YEAR = "select_year"
        const val SELECT_MONTH = "select_month"
    }

}
