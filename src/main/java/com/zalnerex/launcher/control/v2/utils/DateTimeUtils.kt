/*
 * Converts between epoch milliseconds, date strings and minute counts for week and day views.
 * Three shared SimpleDateFormat instances set the text forms: date only, full timestamp, and
 * hour:minute. All of them use the default locale and time zone. The week helpers anchor on Monday
 * by setting the Calendar's first day of week before moving to MONDAY. The week map and the week
 * pair build on getTimeMonday plus fixed one-day steps, while the minute helpers turn a minute
 * count into clock or duration text.
 */
package com.zalnerex.launcher.control.v2.utils

import com.zalnerex.launcher.common.ext.toCloseTemporaryText
import com.zalnerex.launcher.data.util.DayUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object DateTimeUtils {

    /**
     * Minutes in a full day, 1440; together with DAY_START_MINUTES it gives the two ends of a
     * minute-of-day range.
     */
    const val DAY_END_MINUTES = 24 * 60
    const val DAY_START_MINUTES = 0

    /**
     * Fixed length of one day in milliseconds, used to step from a Monday to its Sunday (+6) or to
     * the next Monday (+7).
     */
    private val ONE_DAY = 1000*60*60*24L
    private val sdf =
        SimpleDateFormat("yyyy-MM-dd")
    private val updateSdf =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private val updateTransSdf =
        SimpleDateFormat("HH:mm")

    /**
     * Midnight of this week's Monday. Setting firstDayOfWeek before DAY_OF_WEEK makes the week run
     * Monday to Sunday, so on a Sunday the result is six days back, not the next day.
     */
    fun getCurWeekStartTime(): Long {
        val cl = Calendar.getInstance()
        cl.firstDayOfWeek = Calendar.MONDAY
        cl[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
        cl[Calendar.HOUR_OF_DAY] = 0
        cl[Calendar.MINUTE] = 0
        cl[Calendar.SECOND] = 0
        cl[Calendar.MILLISECOND] = 0
        return cl.timeInMillis
    }

    /**
     * Formats as yyyy-MM-dd in the default time zone.
     */
    fun getCurrentDay(time: Long): String {
        val date = Date(time)
        return sdf.format(date)
    }

    /**
     * 获取指定毫秒时间戳的周一时间戳
     */
    fun getTimeMonday(time: Long): Long {
        // HOUR_OF_DAY is not reset, so the result keeps the input's hour; for example, a Wednesday
        // at 15:40 gives that week's Monday at 15:00.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        /*** 一个星期的第一天  */
        calendar.firstDayOfWeek = Calendar.MONDAY
        /*** 定位到星期一  */
        calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
        /*** 分秒毫秒置0  */
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    fun transFormDateCompetorCurrentTime(time: Long): String {
        return toCloseTemporaryText(time)
    }

    private const val HOUR_VALUE = 60

    /**
     * 分钟数转时间字符串
     */
    fun getStrFromMin(tempMin: Long): String {
        // Splits a minute count into zero-padded hours and minutes, for example 125 -> 02:05 and
        // 1440 -> 24:00; hours are not wrapped at 24.
        val hour = tempMin / HOUR_VALUE
        val minute = tempMin % HOUR_VALUE
        return "${if (hour < 10) "0$hour" else "$hour"}:${if (minute < 10) "0$minute" else "$minute"}"
    }

    /**
     * Maps each week's Monday date to its Sunday date; mutableMapOf keeps insertion order, so
     * weeks run from the week of startTime to the current week.
     */
    fun getWeekDataInfo(startTime: Long): Map<String, String> {
        val timeList: MutableMap<String, String> = mutableMapOf()
        val currentTime = System.currentTimeMillis()
        // When startTime falls in the current week, the map holds a single entry for that week.
        if (checkSameWeek(startTime, currentTime)) {
            val seven = getTimeMonday(startTime)
            val curStart = Date(seven)
            val day = sdf.format(curStart)
            curStart.time = (seven) + ONE_DAY * 6
            val day1 = sdf.format(curStart)
            timeList[day] = day1
        } else {
            val week = getTimeMonday(startTime)
            val extLastMonday = getTimeMonday(currentTime)
            val lastSunday = extLastMonday + ONE_DAY * 6
            // Walks one week at a time up to, but not including, the current Monday, then adds the
            // current week last; a startTime three weeks back yields four entries, and a startTime
            // in a later week yields only the current one.
            var calculateStartWeek = week
            while (calculateStartWeek < extLastMonday) {
                val firstDay = sdf.format(calculateStartWeek)
                val lastDayOfWeek = sdf.format(calculateStartWeek + ONE_DAY * 6)
                timeList[firstDay] = lastDayOfWeek
                calculateStartWeek += ONE_DAY * 7
            }
            val day3 = sdf.format(extLastMonday)
            val day4 = sdf.format(lastSunday)
            timeList[day3] = day4
        }
        return timeList
    }

    /**
     * Compares YEAR and WEEK_OF_YEAR with weeks counted from Monday.
     */
    private fun checkSameWeek(time1: Long, time2: Long): Boolean {
        val cal1: Calendar = Calendar.getInstance()
        cal1.timeInMillis = time1
        val cal2: Calendar = Calendar.getInstance()
        cal2.timeInMillis = time2
        cal1.firstDayOfWeek = Calendar.MONDAY
        cal2.firstDayOfWeek = Calendar.MONDAY
        return cal1[Calendar.YEAR] == cal2[Calendar.YEAR] &&
            cal1[Calendar.WEEK_OF_YEAR] == cal2[Calendar.WEEK_OF_YEAR]
    }

    /**
     * Parses yyyy-MM-dd to local midnight; null or blank text gives 0, and text that does not
     * match the pattern throws ParseException.
     */
    fun getTime(dateText: String?): Long {
        if (dateText.isNullOrBlank()) {
            return 0L
        }
        return sdf.parse(dateText)?.time ?: 0L
    }

    /**
     * 获取周标
     */
    fun getWeekIndex(time: Long): Int {
        // Maps the Calendar day of week to a Monday-based index, from Monday 0 through Sunday 6.
        val cl = Calendar.getInstance()
        cl.timeInMillis = time
        val week = cl.get(Calendar.DAY_OF_WEEK)
        var indexWeek = 0
        when (week) {
            Calendar.SUNDAY -> indexWeek = 6
            Calendar.MONDAY -> indexWeek = 0
            Calendar.TUESDAY -> indexWeek = 1
            Calendar.WEDNESDAY -> indexWeek = 2
            Calendar.THURSDAY -> indexWeek = 3
            Calendar.FRIDAY -> indexWeek = 4
            Calendar.SATURDAY -> indexWeek = 5
        }
        return indexWeek
    }

    fun transformDateText(updateTime: String): String {
        // Parses a yyyy-MM-dd HH:mm:ss stamp and returns its HH:mm after a 今日 prefix; a string
        // that does not match throws ParseException.
        val updateRecordDate = updateSdf.parse(updateTime)
        return if (updateRecordDate != null) {
            return "今日 ${updateTransSdf.format(updateRecordDate)}"
        } else updateTime
    }

    fun transformDateTextToHHmm(time: Long): String {
        return updateTransSdf.format(Date(time))
    }

    fun transformDateText(time: Long): String {
        return updateSdf.format(Date(time))
    }

    fun getUserTimeText(tempMin: Long): String {
        // Produces duration text, for example 45 -> 45分钟, 120 -> 2小时 and 75 -> 1小时15分钟; zero gives
        // 0分钟.
        val hour = tempMin / HOUR_VALUE
        val minute = tempMin % HOUR_VALUE
        return when {
            hour == 0L -> {
                "${minute}分钟"
            }
            minute == 0L -> {
                "${hour}小时"
            }
            else -> {
                "${hour}小时${minute}分钟"
            }
        }
    }

    fun getTimeFromStr(dateStr: String): Long {
        // Reverse of transformDateText(Long), using the same full-timestamp pattern.
        return updateSdf.parse(dateStr)?.time ?: 0L
    }

    fun getWeekTimeFromTime(time: Long): Pair<String, String> {
        // Returns the Monday and Sunday date strings for the week of time, in the same shape as
        // one entry of getWeekDataInfo.
        val seven = getTimeMonday(time)
        val curStart = Date(seven)
        val day = sdf.format(curStart)
        curStart.time = seven + ONE_DAY * 6
        val day1 = sdf.format(curStart)
        return day to day1
    }

    /**
     * 获取当天时间戳，时分秒精确到0。
     */
    fun getCurrentDayTime(): Long {
        // Midnight of today in the default time zone.
        return Calendar.getInstance()
            .apply {
                timeInMillis = System.currentTimeMillis()
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis
    }

    fun getMinutesFromDayStart(timeMillis: Long): Long {
        // The reference is today's start from DayUtils.floorToDayStart, not the start of
        // timeMillis's own day; toMinutes drops any leftover seconds.
        val dayStartMillis = DayUtils.floorToDayStart(System.currentTimeMillis())
        return TimeUnit.MILLISECONDS.toMinutes(timeMillis - dayStartMillis)
    }
}
