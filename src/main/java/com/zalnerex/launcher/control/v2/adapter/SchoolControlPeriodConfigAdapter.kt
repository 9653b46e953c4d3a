/*
 * Binds a list of PeriodConfig entries to rows that show a day label and a time range, and
 * supports a batch mode for selecting entries. In batch mode each row shows a toggle image, and
 * row taps are ignored. Tapping the toggle flips that entry's selected flag in the list itself,
 * then reports through itemSelectedCallback whether every entry is now selected. Outside batch
 * mode the toggle is hidden, and a row tap goes to itemCallback with the entry and its position.
 * Mode changes must go through switchBatchOperating, because it also rebinds every row.
 */
package com.zalnerex.launcher.control.v2.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.common.data.entity.Period
import com.zalnerex.launcher.common.data.entity.PeriodConfig
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.ext.showView
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.utils.DateTimeUtils

class SchoolControlPeriodConfigAdapter(context: Context, data: List<PeriodConfig>) :
    BaseRecyclerAdapter<PeriodConfig, SchoolControlPeriodConfigAdapter.PeriodConfigHolder>(context, data) {

    /**
     * The setter is private, so the mode can only change through switchBatchOperating, which also
     * refreshes the rows.
     */
    var isBatchOperating: Boolean = false
        private set

    fun switchBatchOperating(isBatch: Boolean) {
        isBatchOperating = isBatch
        // A full rebind is needed because onBindView reads the flag to show the toggle and to
        // block row taps; without it, rows already on screen keep the old mode.
        notifyChangedAll()
    }

    var itemCallback: ((PeriodConfig, Int) -> Unit)? = null

    var itemSelectedCallback: ((Boolean) -> Unit)? = null

    override fun getViewLayoutId(): Int  = R.layout.item_school_control_period

    override fun createViewHolder(convertView: View): PeriodConfigHolder = PeriodConfigHolder(convertView)

    override fun onBindView(holder: PeriodConfigHolder, value: PeriodConfig, position: Int) {
        holder.periodSwitch.showView(isBatchOperating)
        // Set on every bind because holders are reused, so a recycled row would otherwise keep the
        // previous entry's selection image.
        holder.periodSwitch.isSelected = value.selected
        // The click changes the PeriodConfig object held in dataList, so the choice is kept across
        // rebinds. For example, with three entries of which two are selected, selecting the third
        // makes find return null and passes true.
        holder.periodSwitch.onClick {
            value.selected = !value.selected
            holder.periodSwitch.isSelected = value.selected
            // true when every period is selected
            itemSelectedCallback?.invoke(dataList.find { !it.selected } == null)
        }
        holder.itemView.onClick {
            if (isBatchOperating) {
                return@onClick
            }
            itemCallback?.invoke(value, position)
        }

        holder.weekTv.text = value.dayText()
        // periods is a single Period, formatted by the rangeTimeText extension below.
        holder.rangeTimeTv.text = value.periods.rangeTimeText()
    }

    /**
     * Formats start and end separately with DateTimeUtils.getStrFromMin, after widening them to
     * Long, and joins them with " - ".
     */
    private fun Period.rangeTimeText(): String {
        return "${DateTimeUtils.getStrFromMin(start.toLong())} - ${DateTimeUtils.getStrFromMin(end.toLong())}"
    }

    class PeriodConfigHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val periodSwitch: ImageView = itemView.findViewById(R.id.period_switch)
        val weekTv: TextView = itemView.findViewById(R.id.week_tv)
        val rangeTimeTv: TextView = itemView.findViewById(R.id.range_time_tv)
    }

}
