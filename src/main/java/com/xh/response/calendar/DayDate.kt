/*
 * Pairs a Joda date with its lunar data for one calendar cell.
 */
package com.xh.response.calendar

import com.necer.entity.Lunar
import org.joda.time.LocalDate

/** 农历日历数据 */
data class DayDate(val localDate: LocalDate, var lunar: Lunar) {
    val day:Int get() = localDate.dayOfMonth  /** 当前日期是多少日（1-28、29、30、31） */
}
