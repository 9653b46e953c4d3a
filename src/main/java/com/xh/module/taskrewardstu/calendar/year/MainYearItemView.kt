/*
 * Shows one year as a heading above a three-column grid of month cells. setDate fills the heading
 * and hands the year's MonthDate list to MonthAdapter, which binds each entry into a
 * MainYearMonthView. A tap on a cell is turned back into its MonthDate and passed to mCallBack.
 */
package com.xh.module.taskrewardstu.calendar.year

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.calendar.month.MainYearMonthView
import com.xh.response.calendar.MonthDate
import com.xh.response.calendar.YearDate

class MainYearItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val monthRcv: RecyclerView by lazy { findViewById(R.id.rcv_month) }

    private val yearTv: TextView by lazy { findViewById(R.id.tv_year) }

    private val monthAdapter by lazy { MonthAdapter() }

    /**
     * While this is null, taps on months are ignored; MainYearView's pager sets it when it creates
     * the page.
     */
    var mCallBack: CallBack? = null

    init {
        View.inflate(context, R.layout.taskrewardstu_view_year_main_item, this)
        initRcv()
    }

    private fun initRcv() {
        monthRcv.run {
            // Three months per row; the length of the month list decides how many rows there are.
            layoutManager = GridLayoutManager(context, 3)
            animation = null
            adapter = monthAdapter
        }
        monthAdapter.setOnItemClickListener { adapter, _, p ->
            val md = adapter.getItemOrNull(p) as? MonthDate ?: return@setOnItemClickListener
            mCallBack?.onClickMonth(md)
        }
    }

    fun setDate(date: YearDate) {
        yearTv.text = "${date.year.year}年"
        monthAdapter.setList(date.months)
    }

    class MonthAdapter :
        BaseQuickAdapter<MonthDate, BaseViewHolder>(R.layout.taskrewardstu_rcv_item_year_month_main) {
        override fun convert(holder: BaseViewHolder, item: MonthDate) {
            holder.getView<MainYearMonthView>(R.id.mymv).setMonth(item)
        }
    }

    interface CallBack {
        fun onClickMonth(monthDate: MonthDate)
    }
}
