/*
 * Wraps one inflated control-time row, exposing its days and description text views, and joins a
 * list of time ranges into one description string.
 */
package com.zalnerex.launcher.control.v2.adapter

import android.view.View
import android.widget.TextView
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.data.ControlTimeEntity

open class ControlTimeHolder(val view: View) {

    val controlTimeDaysTv: TextView = view.findViewById(R.id.controlTimeDaysTv)
    val controlTimeDescTv: TextView = view.findViewById(R.id.controlTimeDescTv)

    /**
     * 创建时间描述文本内容
     * @param timeList [ArrayList]<[ControlTimeEntity.TimeRange]>
     */
    fun buildTimeDesc(timeList: ArrayList<ControlTimeEntity.TimeRange>): String {
        // Each range's timeFormat() is joined with "、". For example, three ranges A, B and C give
        // "A、B、C", and an empty list gives "".
        val timeBuffer = StringBuffer()
        timeList.forEach {
            // Emptiness of the buffer, not the index, decides the separator, so a leading range
            // that formats to "" makes the next one start without "、".
            if (timeBuffer.isEmpty()) {
                timeBuffer.append(it.timeFormat())
            } else {
                timeBuffer.append("、${it.timeFormat()}")
            }
        }
        return timeBuffer.toString()
    }
}
