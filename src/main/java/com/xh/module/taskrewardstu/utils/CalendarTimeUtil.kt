/*
 * Converts between epoch milliseconds, offsets from local midnight and Chinese display strings
 * using the default-time-zone Calendar, with Joda-Time DateTime for week and month bounds. Many
 * helpers treat a time as a start-of-day value plus a millisecond offset from midnight, and
 * getStartOfToday anchors the relative day labels and clock formatting. The companion holds
 * millisecond constants and a lazily created shared instance; the class keeps no state, so calls
 * may come in any order.
 */
package com.xh.module.taskrewardstu.utils

import android.util.Log
import org.joda.time.DateTime
import java.util.Calendar
import java.util.Date

/**
 * 系统时间辅助类
 */
class CalendarTimeUtil {

    companion object {

        /**
         * Int milliseconds: MIN is 60,000, HOUR 3,600,000 and DAY 86,400,000; arithmetic with them
         * stays Int until a Long operand widens it.
         */
        val MIN = 1000 * 60//一分钟
        val HOUR: Int = MIN * 60//一小时
        val DAY: Int = HOUR * 24
        //一天
        /**
         * 获取实例
         */
        val instance: CalendarTimeUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CalendarTimeUtil() }
    }


    /**
     * 判断当前时间是否超过提醒时间
     */
    fun isRemindTimeExpired(remindTime: Long?): Boolean {
        // A missing remind time counts as not expired, and a time equal to now is not yet expired
        // either.
        if(remindTime == null) return false

        return remindTime < System.currentTimeMillis()
    }

    /**
     * 获取今日开始时间
     */
    fun getStartOfToday(): Long {
        return getStartOfDay(System.currentTimeMillis())
    }

    /**
     * 获取某个时间所在天的开始时间（时分秒毫秒为0）
     */
    fun getStartOfDay(times: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.time = Date(times)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    /**
     * Returns the calendar-year difference and ignores month and day, so a time on the last day of
     * the previous year gives -1.
     */
    fun getYearOffsetOfTime(time: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        val yearOfTime = calendar.get(Calendar.YEAR)

        calendar.timeInMillis = System.currentTimeMillis()
        val yearOfNow = calendar.get(Calendar.YEAR)
        var minusYear = yearOfTime - yearOfNow
        Log.d("calendar","minusYear---->$minusYear")
        return minusYear
    }

    /**
     * 获取当前时分的时间
     */
    fun getCurHourMinTime(hour: Int, min: Int): Long {
        return getHourMinTime(null, null, null, hour, min)
    }

    fun getCurHourMinTime(noon: Int, hour: Int, min: Int): Long {
        // noon selects the half-day: noon 1, hour 3 and min 15 give (12+3)*3,600,000+15*60,000 =
        // 54,900,000 ms after midnight, computed in Int and then widened.
        return ((noon * 12 + hour) * HOUR + min * MIN).toLong()
    }

    /**
     * 根据天时分获取时间
     */
    fun getHourMinTime(year: Int?, month: Int?, day: Int?, hour: Int, min: Int): Long {
        // A null year, month or day keeps the current date's value; month is Calendar's zero-based
        // field, and seconds and milliseconds keep the current clock values.
        val calendar = Calendar.getInstance()
        year?.run {
            calendar[Calendar.YEAR] = year
        }
        month?.run {
            calendar[Calendar.MONTH] = month
        }
        day?.run {
            calendar[Calendar.DATE] = day
        }
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = min
        return calendar.timeInMillis
    }

    /**
     * 获取时间
     * @param timeInMillis 零点开始时间之后的毫秒数
     */
    fun getTime(timeInMillis: Long): String {

        //日期
        var calendar = Calendar.getInstance()
        // The offset is applied to today's midnight: 48,600,000 ms gives hour 13, minute 30 and
        // the text 下午 1:30; hour 12 returns 中午 12:MM early, and hour 0 gives 凌晨 0:MM.
        calendar.timeInMillis = getStartOfToday() + timeInMillis
        val hour = calendar[Calendar.HOUR_OF_DAY]

        val minute = calendar[Calendar.MINUTE]

        //12点优化显示
        if (12 == hour) {
            return "中午 " + hour + ":" + String.format("%02d", minute)
        }
        var time: String = ""
        //上午下午显示判断
        time += when {
            hour == 0 -> "凌晨 "
            (hour / 12) > 0 -> "下午 "
            else -> "上午 "
        }
        //小时
        val formatHour = hour % 12
        //分钟格式化，不够两位填充0
        val formatMinute: String = String.format("%02d", minute)
        //时间显示
        time += "${formatHour}:${formatMinute}"
        return time
    }

    /**
     * @param timeInMillis 时间与系统时间对比
     */
    fun compareWithNow(timeInMillis: Long): Long {
        return timeInMillis - System.currentTimeMillis()
    }

    fun getDate(timestamp: Long): String {
        var calendar = Calendar.getInstance()
        val starTime = getStartOfToday()

        var timeName = ""
        // Buckets by whole days after today's midnight: today, +1 and +2 days return 今天, 明天 or 后天
        // at once, while three or more days ahead and anything before today fall through to the
        // month-day text.
        if (timestamp - DAY * 3 >= starTime) {
            timeName = ""
            calendar.timeInMillis = timestamp
        } else if (timestamp - DAY * 2 >= starTime) {
            timeName = "后天"
            return timeName
        } else if (timestamp - DAY >= starTime) {
            timeName = "明天"
            return timeName
        } else if (timestamp >= starTime) {
            timeName = "今天"
            return timeName
        } else {
            timeName = ""
            calendar.timeInMillis = timestamp
        }

        var yearName = ""
        // The year prefix appears only when the year differs from the current one; MONTH is
        // zero-based, hence the +1.
        if (Calendar.getInstance()[Calendar.YEAR] != calendar[Calendar.YEAR]) {
            yearName = calendar[Calendar.YEAR].toString() + "年"
        }

        timeName = yearName + (calendar[Calendar.MONTH] + 1).toString() + "月" + calendar[Calendar.DATE] + "日"

        return timeName
    }

    /**
     * 获取日期，仅显示今日
     */
    fun getDateOnlyToday(timestamp: Long): String {
        var calendar = Calendar.getInstance()
        val starTime = getStartOfToday()

        var timeName = ""
        // Only today gets a label here; tomorrow onwards and earlier days all show the date.
        if (timestamp - DAY >= starTime) {
            timeName = ""
            calendar.timeInMillis = timestamp
        }else  if (timestamp >= starTime) {
            timeName = "今天"
            return timeName
        } else {
            timeName = ""
            calendar.timeInMillis = timestamp
        }

        var yearName = ""
        if (Calendar.getInstance()[Calendar.YEAR] != calendar[Calendar.YEAR]) {
            yearName = calendar[Calendar.YEAR].toString() + "年"
        }

        timeName = yearName + (calendar[Calendar.MONTH] + 1).toString() + "月" + calendar[Calendar.DATE] + "日"

        return timeName
    }

    fun getRemindTime(timestamp: Long): String {
        if(0L == timestamp){
            return "准时"
        }

        var remindTime = "提前"
        // Counts whole minutes only: 5,400,000 ms gives 90 min, hour 1 and min 30, so 提前1小时30分钟; a
        // positive value under one minute leaves just 提前.
        val remindMin = timestamp / MIN
        val hour = remindMin / 60
        val min = remindMin % 60

        if (0L != hour) {
            remindTime += "${hour}小时"
        }

        if(0L != min) {
            remindTime += "${min}分钟"
        }

        return remindTime
    }


    /**
     * 格式化时间
     * @param startDateTime 开始时间
     * @param startClockTime 起始时间的0点开始之后的毫秒数
     */
    fun formatTime(startDateTime: Long, startClockTime: Long): String {
        //日期
        var calendar = Calendar.getInstance()
        // Same formatting as getTime, but the day start is supplied instead of today's.
        calendar.timeInMillis = startDateTime + startClockTime
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        //12点优化显示
        if (12 == hour) {
            return "中午 " + hour + ":" + String.format("%02d", minute)
        }
        var time: String = ""
        //上午下午显示判断
        time += when {
            hour == 0 -> "凌晨 "
            (hour / 12) > 0 -> "下午 "
            else -> "上午 "
        }
        //小时
        val formatHour = hour % 12
        //分钟格式化，不够两位填充0
        val formatMinute: String = String.format("%02d", minute)
        //时间显示
        time += "${formatHour}:${formatMinute}"
        return time
    }

    fun getDefaultTime(): Array<Long> {
        var calendar = Calendar.getInstance()
        var min = 30
        calendar.add(Calendar.MINUTE, min)
        var hour = calendar[Calendar.HOUR_OF_DAY]
        val tempMin = calendar[Calendar.MINUTE]
        // Rounds now plus 30 minutes up to a half or whole hour: 10:10 becomes 10:40, whose minute
        // is over 30, so 11:00; 10:45 becomes 11:15 and is set to 11:30; a shifted 23:31 to 23:59
        // clamps to 23:59.
        if (tempMin > min) {
            if (hour < 23) {
                hour += 1
                min = 0
            } else {
                hour = 23
                min = 59
            }
        }
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar.set(Calendar.MINUTE, min)
        val hourMin = calendar.timeInMillis
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // Midnight of the shifted day, which is the next day when adding 30 minutes crossed
        // midnight; the result is that day start and the offset from it.
        val startOfDay = calendar.timeInMillis
        return arrayOf(startOfDay, hourMin - startOfDay)
    }

    fun getWeekIndex(timestamp: Long): Int {
        var dayOfWeek = 0
        var calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7; adding 5 mod 7 maps Monday 2 to 0,
        // Saturday 7 to 5 and Sunday 1 to 6, giving a Monday-based index.
        dayOfWeek = (calendar[Calendar.DAY_OF_WEEK] + 5) % 7

        return dayOfWeek

    }


    /**
     * 获取一周的第一天
     * @param dateTime 日期
     */
    public fun getFirstDayOfWeek(dateTime: DateTime): DateTime {
        // Joda's ISO dayOfWeek minimum is Monday, so this returns that week's Monday at
        // 00:00:00.000.
        return dateTime.dayOfWeek().withMinimumValue().withHourOfDay(0).withMinuteOfHour(0)
                .withSecondOfMinute(0).withMillisOfSecond(0)
    }

    /**
     * 获取星期的最后一天
     */
    public fun getLastDayOfWeek(dateTime: DateTime): DateTime {
        // The maximum is Sunday; the time is set to 23:59:59 with milliseconds 0.
        return dateTime.dayOfWeek().withMaximumValue().withHourOfDay(23).withMinuteOfHour(59)
                .withSecondOfMinute(59).withMillisOfSecond(0)
    }

    /**
     * 获取月的第一天
     */
    public fun getFirstDayOfMonth(dateTime: DateTime): DateTime {
        return dateTime.dayOfMonth().withMinimumValue().withHourOfDay(0).withMinuteOfHour(0)
                .withSecondOfMinute(0).withMillisOfSecond(0)
    }

    /**
     * <p>
     * 获取月的最后一天的23:59:59
     * </p>
     */
    public fun getLastDayOfMonth(dateTime: DateTime): DateTime {
        // withMaximumValue follows the month's length, giving day 28, 29, 30 or 31.
        return dateTime.dayOfMonth().withMaximumValue().withHourOfDay(23).withMinuteOfHour(59)
                .withSecondOfMinute(59).withMillisOfSecond(0)
    }

    /**
     * <p>
     * 比较时间和当前时间是否为同一个月，如为同个则返回true
     * </p>
     *
     * @param dateTime 月日期
     */
    public fun isThisMonth(dateTime: DateTime): Boolean {
        var curDateTime = DateTime(System.currentTimeMillis())

        // The year is compared too, so the same month of another year gives false.
        return curDateTime.monthOfYear == dateTime.monthOfYear && curDateTime.year == dateTime.year
    }

    /**
     * <p>
     * 是否同一年
     * </p>
     *
     * @参数1 DateTime 日期
     * @return boolean 是否本年
     */
    fun isThisYear(dateTime: DateTime): Boolean {
        val curDateTime = DateTime(System.currentTimeMillis())
        return curDateTime.year == dateTime.year
    }

    /**
     * <p>
     * 判断是否是闰年()
     * </p>
     *
     * @return boolean 是否是闰年
     * @参数1 int 年
     */
    fun checkIsLeapYear(year: Int): Boolean {
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400; a year divisible by
        // 100 but not by 400 is not leap.
        return (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
    }

    fun getYearOfTime(time: Long): Int {
        var date = time
        // Zero or negative times fall back to now, so the current year is returned.
        if (date <= 0) {
            date = System.currentTimeMillis()
        }

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date
        return calendar[Calendar.YEAR]
    }

    /**
     * 日程提醒转换提醒时刻(多少分钟前提醒)
     */
    fun getRemindTime(timeInMillis:Long,remind:Long):Long {
        // remind is a lead time in milliseconds; a remind of 60,000 before time T yields T minus
        // one minute.
        return timeInMillis - remind
    }
}
