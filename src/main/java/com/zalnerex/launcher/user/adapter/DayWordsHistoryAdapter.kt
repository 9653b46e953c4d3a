/*
 * Binds daily-word entries into rows showing content, source, a month-and-day date and a favorite
 * icon. A constructor flag shows or hides the date on every row. An optional callback receives the
 * entry and its position whenever the favorite icon is tapped.
 */
package com.zalnerex.launcher.user.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.common.data.entity.DayWords
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.ext.showView
import com.zalnerex.launcher.data.util.DayUtils
import com.zalnerex.launcher.user.R

class DayWordsHistoryAdapter(context: Context, data: List<DayWords>?,
                             private val isShowDate: Boolean = true,
                             private val favoritesListener: ((dayWords: DayWords, position: Int) -> Unit)? = null)
    : BaseRecyclerAdapter<DayWords, DayWordsHistoryAdapter.DayWordsHistoryViewHolder>(context, data) {

    override fun getViewLayoutId(): Int {
        return R.layout.item_day_work_history
    }

    override fun createViewHolder(convertView: View): DayWordsHistoryViewHolder {
        return DayWordsHistoryViewHolder(convertView)
    }

    override fun onBindView(holder: DayWordsHistoryViewHolder, value: DayWords, position: Int) {
        holder.contentTv.text = value.dayWordsContent
        holder.sourceTv.text = value.source
        holder.dateTv.text = DayUtils.formatMonthAndDay(value.date)
        // This is applied on each bind, so recycled rows follow the adapter-wide flag.
        holder.dateTv.showView(isShowDate)
        holder.favoritesIv.isSelected = value.isCollected
        // The tap flips only the icon's selected state before calling the callback. The entry's
        // isCollected is left unchanged here, so a later rebind restores the icon from the entry
        // unless the callback updates it.
        holder.favoritesIv.onClick {
            holder.favoritesIv.isSelected = !holder.favoritesIv.isSelected
            favoritesListener?.invoke(value, position)
        }
    }

    class DayWordsHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentTv: TextView = itemView.findViewById(R.id.contentTv)
        val sourceTv: TextView = itemView.findViewById(R.id.sourceTv)
        val dateTv: TextView = itemView.findViewById(R.id.dateTv)
        val favoritesIv: ImageView = itemView.findViewById(R.id.favoritesIv)
    }
}
