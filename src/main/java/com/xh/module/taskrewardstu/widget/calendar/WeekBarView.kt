/*
 * A RecyclerView that lays out seven weekday labels, indexed 1 to 7, in a single grid row. The
 * item list and the adapter are both created lazily, the first time init assigns the adapter. The
 * adapter's convert binds each label's text and its color resource into the tv_week view. Every
 * item uses the default color, taskrewardstu_000000_60.
 */
package com.xh.module.taskrewardstu.widget.calendar

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.taskrewardstu.R

class WeekBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.recyclerViewStyle
) :
    RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Seven items fill the seven grid columns set in init exactly; the index field is not used
     * when binding.
     */
    private val defItemList by lazy {
        arrayListOf(
            WeekBarItem(1, "一"),
            WeekBarItem(2, "二"),
            WeekBarItem(3, "三"),
            WeekBarItem(4, "四"),
            WeekBarItem(5, "五"),
            WeekBarItem(6, "六"),
            WeekBarItem(7, "日"),
        )
    }

    private val mAdapter by lazy {
        WeekBarAdapter(defItemList)
    }


    /**
     * textColor is a color resource id, turned into an actual color by setTextColorRes.
     */
    data class WeekBarItem(
        val index: Int, val showText: String,
        @ColorRes val textColor: Int = R.color.taskrewardstu_000000_60
    )



    class WeekBarAdapter(data: MutableList<WeekBarItem>) :
        BaseQuickAdapter<WeekBarItem, BaseViewHolder>(
            R.layout.taskrewardstu_rcv_item_calendar_week_bar,
            data
        ) {
        override fun convert(holder: BaseViewHolder, item: WeekBarItem) {
            holder.setText(R.id.tv_week, item.showText)
            holder.setTextColorRes(R.id.tv_week, item.textColor)
        }
    }

    init {
        // Seven columns put one label in each cell of a single row.
        layoutManager = GridLayoutManager(context, 7)
        adapter = mAdapter
    }
}
