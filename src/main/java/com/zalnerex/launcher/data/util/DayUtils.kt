/*
 * Converts epoch milliseconds to day boundaries and a month-day label, and builds the start of a
 * given calendar day. adjustTime is a switch point: while enableZeroOClockMock is false it returns
 * its input, and when true it replaces every time with today at 18:20 in the default zone.
 */
package com.zalnerex.launcher.data.util

import com.zaze.utils.date.DateUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object DayUtils {
    private const val OneDayMills = 1000 * 60 * 60 * 24L

    /**
     * 是否开启零点模拟
     */
    private const val enableZeroOClockMock = false

    /**
     * 获取Mock零点时间
     */
    private fun getMockTimeAsZeroClock(): Long = Calendar.getInstance().let {
        it.timeZone = TimeZone.getDefault()
        it.time = Date(System.currentTimeMillis())
        it.set(Calendar.HOUR_OF_DAY, 18)
        it.set(Calendar.MINUTE, 20)
        it.set(Calendar.SECOND, 0)
        it.set(Calendar.MILLISECOND, 0)
        it.timeInMillis
    }

    /**
     * mock time
     */
    @JvmStatic
    fun adjustTime(timeMills: Long): Long {
        return when {
            enableZeroOClockMock -> getMockTimeAsZeroClock()
            else -> timeMills
        }
    }

    /**
     * 当天开始时间
     */
    @JvmStatic
    fun floorToDayStart(timeMills: Long): Long {
        return DateUtil.getDayStart(timeMills)
    }

    /**
     * 当天结束时间
     */
    @JvmStatic
    fun roundToDayEnd(timeMills: Long): Long {
        return DateUtil.getDayEnd(timeMills)
    }

    /**
     * @param year      年
     * @param month     月 1~
     * @param day       月天
     * @param addDay    天 +- n
     * @param timeZone  时区
     */
    @JvmStatic
    fun getDayStart(year: Int, month: Int, day: Int, addDay: Int = 0, timeZone: TimeZone = TimeZone.getDefault()): Long {
        val calendar = Calendar.getInstance()
        // The zone is set before the fields so the date and the midnight are read in that zone.
        calendar.timeZone = timeZone
        calendar.set(Calendar.YEAR, year)
        // Calendar months are 0-based, so month 1 maps to index 0.
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        // add rolls across month and year boundaries: month 3, day 1, addDay -1 yields the start
        // of the last day of month 2.
        calendar.add(Calendar.DAY_OF_MONTH, addDay)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    private val monthAndDay = SimpleDateFormat("MM月dd日")

    @JvmStatic
    fun formatMonthAndDay(timeMills: Long): String {
        // Uses the default locale and zone, giving text such as "03月05日".
        return monthAndDay.format(Date(timeMills))
    }
}
