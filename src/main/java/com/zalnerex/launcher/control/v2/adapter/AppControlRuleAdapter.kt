/*
 * Lists rule rows built from AppDetailBean.Configs, each showing a week text and a forbid-time
 * text. Two adapter flags, isShowSkip and isOpenControl, are read by every holder at bind time.
 * Their setters do not redraw anything, so after changing a flag the caller must notify the
 * adapter or call setDataList. The list can be replaced with setDataList or emptied in place with
 * clear.
 */
package com.zalnerex.launcher.control.v2.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.data.entity.AppDetailBean
import com.zalnerex.launcher.control.R

class AppControlRuleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When true, each row shows the detail arrow and gets the ripple_item background. When false,
     * the arrow is gone and the background is removed.
     */
    var isShowSkip = false
    /**
     * Public and mutable, so code that swaps or edits it directly must also call a notify method
     * itself.
     */
    var dataList : MutableList<AppDetailBean.Configs> = mutableListOf()
    /**
     * True draws the date black and the forbid time in the 60% black colour. False greys both
     * texts with #BBBBBB.
     */
    var isOpenControl = true

    /**
     * This empties the adapter's list in place and redraws everything, so getItemCount returns 0
     * afterwards.
     */
    fun clear() {
        this.dataList.clear()
        notifyDataSetChanged()
    }
    /** Shows list; it is copied into the adapter's own list, as clear() expects. */
    @JvmName("showDataList")
    fun setDataList(list: List<AppDetailBean.Configs>) {
        this.dataList = list.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Only one view type exists, so every row inflates item_rule and gets a ControlRuleHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ControlRuleHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_rule, parent, false))
    }

    override fun getItemCount(): Int {
        return this.dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any other holder type is left unbound. None can occur, because onCreateViewHolder only
        // creates ControlRuleHolder.
        when (holder) {
            is ControlRuleHolder -> {
                holder.setContentData(this.dataList[position], isOpenControl, isShowSkip)

            }
        }

    }
    class ControlRuleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val dateInfo = itemView.findViewById<TextView>(R.id.tv_date_info)
        private val forbidTime = itemView.findViewById<TextView>(R.id.tv_forbid_time)
        private val ivToDetail = itemView.findViewById<ImageView>(R.id.iv_rule_detail)
        private val itemLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_layout)
        /**
         * Visibility, background and both text colours are set in every branch, so a recycled row
         * never carries a state from an earlier bind.
         */
        fun setContentData(bean: AppDetailBean.Configs, isOpenControl: Boolean, isShowSkip: Boolean) {
            dateInfo.text = bean.weekText
            forbidTime.text = bean.forbidText
            // The context is only the receiver for the ContextCompat lookups, which is why the
            // holder's own views are reached through this@ControlRuleHolder.
            itemView.context.apply {
                this@ControlRuleHolder.ivToDetail.visibility = if (isShowSkip) View.VISIBLE else View.GONE
                this@ControlRuleHolder.itemView.background = if (isShowSkip) ContextCompat.getDrawable(this, R.drawable.ripple_item) else null
                if (isOpenControl) {
                    this@ControlRuleHolder.dateInfo.setTextColor(ContextCompat.getColor(this, R.color.black))
                    this@ControlRuleHolder.forbidTime.setTextColor(ContextCompat.getColor(this, R.color.black_opaque_60))
                } else {
                    this@ControlRuleHolder.dateInfo.setTextColor(Color.parseColor("#BBBBBB"))
                    this@ControlRuleHolder.forbidTime.setTextColor(Color.parseColor("#BBBBBB"))
                }
            }
        }
    }

}
