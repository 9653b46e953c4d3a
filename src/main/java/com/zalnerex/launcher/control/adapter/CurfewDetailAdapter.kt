/*
 * Shows curfew entries as a list with one row for each entry. Each row gives the entry's class
 * name and a time range built from its begin and end times. The list passed in is handed straight
 * to the base adapter.
 */
package com.zalnerex.launcher.control.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.common.data.entity.ControlDetailEntity
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.conflict.ConflictViewModel

/**
 * 冲突时间详情
 */
 class CurfewDetailAdapter(context: Context, list: List<ControlDetailEntity.FullCurfewsBean>): BaseRecyclerAdapter<ControlDetailEntity.FullCurfewsBean, CurfewDetailAdapter.CurfewDetailViewHolder>(context, list) {

    override fun getViewLayoutId() = R.layout.control_item_curfew_detail

    override fun createViewHolder(convertView: View) = CurfewDetailViewHolder(convertView)

    override fun onBindView(holder: CurfewDetailViewHolder, value: ControlDetailEntity.FullCurfewsBean, position: Int) {
        holder.tvClassName.text = value.className
        // The range text comes from ConflictViewModel.getTimeRegion, so any change to how the
        // range is formatted belongs there, not here.
        holder.tvTime.text = ConflictViewModel.getTimeRegion(value.beginTime, value.endTime)
    }

    /**
     * Looks up the two text views once for each inflated row, and every later bind reuses them.
     */
    class CurfewDetailViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val tvClassName = view.findViewById<TextView>(R.id.controlMoreClassTv)
        val tvTime = view.findViewById<TextView>(R.id.tvTime)
    }
 }
