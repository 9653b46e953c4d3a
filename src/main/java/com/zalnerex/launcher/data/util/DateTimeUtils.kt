/*
 * Returns the epoch milliseconds of midnight, in the device's default time zone, on a given day of
 * the current, previous or next month. Each method starts from the current instant, shifts the
 * month field, sets the day and clears the time fields.
 */
package com.zalnerex.launcher.data.util

import java.util.Calendar

object DateTimeUtils {

    /**
     * 获得本月指定日的开始时间，即2012-01-01 00:00:00
     */
    fun getSupportBeginDayOfMonth(day: Int = 1): Long {
        val currentTime = Calendar.getInstance()
        val currentYear = currentTime[Calendar.YEAR]
        val currentMonth = currentTime[Calendar.MONTH]
        currentTime[Calendar.YEAR] = currentYear
        currentTime[Calendar.MONTH] = currentMonth
        // Calendar is lenient by default, so a day past the month's end rolls forward: day 31 in a
        // 30-day month lands on the 1st of the following month.
        currentTime[Calendar.DAY_OF_MONTH] = day
        currentTime[Calendar.HOUR_OF_DAY] = 0
        currentTime[Calendar.MINUTE] = 0
        currentTime[Calendar.SECOND] = 0
        currentTime[Calendar.MILLISECOND] = 0
        return currentTime.time.time
    }

    /**
     * 获得上月指定日的开始时间
     */
    fun getSupportBeginDayOfLastMonth(day: Int = 1): Long {
        val currentTime = Calendar.getInstance()
        val currentYear = currentTime[Calendar.YEAR]
        // In January this gives -1, which the lenient Calendar turns into December of the previous
        // year.
        val lastMonth = currentTime[Calendar.MONTH] - 1
        currentTime[Calendar.YEAR] = currentYear
        currentTime[Calendar.MONTH] = lastMonth
        currentTime[Calendar.DAY_OF_MONTH] = day
        currentTime[Calendar.HOUR_OF_DAY] = 0
        currentTime[Calendar.MINUTE] = 0
        currentTime[Calendar.SECOND] = 0
        currentTime[Calendar.MILLISECOND] = 0
        return currentTime.time.time
    }

    /**
     * 获得下月指定日的开始时间
     */
    fun getSupportBeginDayOfNextMonth(day: Int = 1): Long {
        val currentTime = Calendar.getInstance()
        val currentYear = currentTime[Calendar.YEAR]
        // In December this gives 12, which rolls into January of the next year.
        val nextMonth = currentTime[Calendar.MONTH] + 1
        currentTime[Calendar.YEAR] = currentYear
        currentTime[Calendar.MONTH] = nextMonth
        currentTime[Calendar.DAY_OF_MONTH] = day
        currentTime[Calendar.HOUR_OF_DAY] = 0
        currentTime[Calendar.MINUTE] = 0
        currentTime[Calendar.SECOND] = 0
        currentTime[Calendar.MILLISECOND] = 0
        return currentTime.time.time
    }
}
