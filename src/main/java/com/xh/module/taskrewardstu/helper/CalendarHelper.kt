/*
 * Date helpers built on Joda LocalDate: formats dates for interval keys and display text, computes
 * the main calendar range from a fixed start to a month end ten years ahead, and tests whether a
 * date falls in a range.
 */
package com.xh.module.taskrewardstu.helper

import kotlin.jvm.JvmStatic

import org.joda.time.LocalDate

/**
 * 日历数据
 */
object CalendarHelper {

    fun toDateIntervalText(date: LocalDate): String =
        date.toString("yyyy-MM-dd")

    fun toMainText(date: LocalDate): String =
        date.toString("yyyy年MM月dd日")

    fun getMainDateStart(): LocalDate =
        LocalDate(2020, 1, 1)

    fun getMainDateInterval(date: LocalDate = LocalDate.now()): Triple<LocalDate, LocalDate, LocalDate> {
        val start = getMainDateStart()
        // Example: 2024-02-10 gives 2034-02-28.
        val end = date.plusYears(10).monthOfYear().withMaximumValue()
        return Triple(start, date, end)
    }

    /**
     * 判断日期是否在ranges之间
     */
    @JvmStatic
    fun isBetweenDateRanges(
        start: LocalDate,
        end: LocalDate,
        cur: LocalDate
    ): Boolean {
        // Both ends are inclusive. If start is after end, only a date equal to one of them
        // matches.
        return start.isEqual(cur) || end.isEqual(cur) || (cur.isAfter(start) && cur.isBefore(end))
    }

}
