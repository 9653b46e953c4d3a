/*
 * Binds each ControlTimeEntity to a card with its title, a status label taken from controlStatus,
 * and, unless detail is hidden, one child view per day range. onBindViewHolder picks the label
 * text, and the holder's setUp rebuilds the rule area from dayRanges. A null item from getItem
 * leaves the title null and the status empty, and setUp is skipped, so that holder keeps whatever
 * rule views it held before.
 */
package com.zalnerex.launcher.control.v2.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.common.adapter.DataRecyclerAdapter
import com.zalnerex.launcher.common.ext.toCloseTemporaryText
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.data.ControlStatus
import com.zalnerex.launcher.control.v2.data.ControlTimeEntity
import com.zalnerex.launcher.control.v2.data.PersonControlStateEnum

class PersonalControlTimeAdapter(items: Collection<ControlTimeEntity>) :
    DataRecyclerAdapter<ControlTimeEntity, PersonalControlTimeAdapter.PersonalAppControlTimeHolder>(
        items
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonalAppControlTimeHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.personal_app_control_time_item, parent, false)
        return PersonalAppControlTimeHolder(itemView)
    }

    override fun onBindViewHolder(holder: PersonalAppControlTimeHolder, position: Int) {
        val controlTimeEntity = getItem(position)
        val controlStatus = controlTimeEntity?.controlStatus ?: null
        holder.personalAppControlTimeNameTv.text = controlTimeEntity?.title
        holder.personalAppControlTimeStatusTv.text = when (controlStatus) {
            ControlStatus.OPEN_CONTROL -> "开启"
            ControlStatus.CLOSE_CONTROL -> "未启用"
            // The non-null assertion can only run when controlTimeEntity is non-null, because a
            // null entity gives a null controlStatus and lands in the else branch. The end time
            // comes from getCloseTemporaryTime with the PERSON_OBEY code, both until-values and
            // isCompareNowTime false, and is then formatted by toCloseTemporaryText.
            ControlStatus.PAUSE_CONTROL -> "临时解禁至${toCloseTemporaryText(
                PersonControlStateEnum.getCloseTemporaryTime(
                    PersonControlStateEnum.PERSON_OBEY.code,
                    controlTimeEntity!!.personDisableUntil,
                    controlTimeEntity.disableUntil,
                    isCompareNowTime = false
                ))
            }"
            else -> { "" }
        }
        controlTimeEntity?.let { holder.setUp(it) }
    }



    class PersonalAppControlTimeHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * These views are found once per holder and reused across rebinds.
         */
        val personalAppControlTimeNameTv = view.findViewById<TextView>(R.id.personalAppControlTimeNameTv)
        val personalAppControlTimeStatusTv = view.findViewById<TextView>(R.id.personalAppControlTimeStatusTv)
        val personalAppControlTimeContentLayout = view.findViewById<LinearLayout>(R.id.personalAppControlTimeContentLayout)
        val personalAppControlTimeHolidayTv = view.findViewById<TextView>(R.id.personalAppControlTimeHolidayTv)

        fun setUp(controlTimeEntity: ControlTimeEntity) {
            // The holiday text is chosen by whether dayRanges is empty. Its visibility is set
            // separately below.
            if (controlTimeEntity.dayRanges.size == 0) {
                personalAppControlTimeHolidayTv.text = "暂无管控规则"
            } else {
                personalAppControlTimeHolidayTv.text = "节假日自动解除管控"
            }
            // 这里将控制策略add进View
            personalAppControlTimeContentLayout.removeAllViews()
            // When hideDetail is true, the content layout stays empty and the holiday label's
            // visibility is left as it was last bound.
            if (!controlTimeEntity.hideDetail) {
                personalAppControlTimeHolidayTv.visibility =
                    if (controlTimeEntity.holidayAutoCancel) View.VISIBLE else View.GONE
                // Each range adds one child built through controlTimeHolder. Its days text comes
                // from dayFormat, and its description is a fixed prefix plus buildTimeDesc of the
                // range's timeRanges.
                controlTimeEntity.dayRanges.forEach { range ->
                    personalAppControlTimeContentLayout.addView(controlTimeHolder(personalAppControlTimeContentLayout) {
                        it.controlTimeDaysTv.text = range.dayFormat()
                        it.controlTimeDescTv.text = "每日禁用时段：" + buildTimeDesc(range.timeRanges)
                    }.view)
                }
            }
        }
    }
}
