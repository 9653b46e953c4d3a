/*
 * Lists the periods affected by a control. Each row shows the period's begin and end time,
 * formatted as one range by ConflictViewModel.getTimeRegion, the same formatting
 * ControlDetailAdapter uses for its period rows.
 */
package com.zalnerex.launcher.control.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.common.data.entity.ControlDetailEntity.AffectPeriodsBean
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.conflict.ConflictViewModel

/**
 * Only the layout, holder and binding hooks are overridden, so rows carry no choice state.
 */
class ControlEffectAdapter(context: Context, list: List<AffectPeriodsBean>)
    : BaseRecyclerAdapter<AffectPeriodsBean, ControlEffectAdapter.ControlEffectViewHolder>(context, list) {
    override fun getViewLayoutId(): Int {
        return R.layout.control_item_effect_section
    }

    override fun createViewHolder(convertView: View): ControlEffectViewHolder {
        return ControlEffectViewHolder(convertView)
    }

    override fun onBindView(holder: ControlEffectViewHolder, value: AffectPeriodsBean, position: Int) {
        holder.tvEffectSection.text = ConflictViewModel.getTimeRegion(value.beginTime, value.endTime)
    }

    class ControlEffectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvEffectSection: TextView = view.findViewById(R.id.tvEffectSection)
    }
}
