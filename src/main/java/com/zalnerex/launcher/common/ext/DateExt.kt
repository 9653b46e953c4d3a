/*
 * Helpers that turn millisecond or second durations into short Chinese text and classify
 * timestamps by calendar day, week, month and year relative to now, using Joda-Time plus java.util
 * date classes. Long and nullable Long variants convert to LocalDate or DateTime in the default
 * time zone and delegate to the LocalDate or DateTime versions. getWeekTitle and
 * toCloseTemporaryText build on the week checks and getWeekText, so the order of checks inside
 * them decides which label wins.
 */
package com.zalnerex.launcher.common.ext

import android.graphics.Point
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * Milliseconds in one minute (60,000); DAY_TIME builds on it to give 86,400,000 ms per day.
 */
const val MIN = 60 * 1000L

const val DAY_TIME = 24 * 60 * MIN

/**
 * Plain counts, not milliseconds; formatMillisecondToHourAndMinute uses both as divisors and to
 * build the 23:59 cap.
 */
const val MIN_OF_HOUR = 60L

const val HOUR_OF_DAY = 24L

/**
 * Works on whole minutes, so seconds are dropped; e.g. 150 minutes of millis gives hour 2 and
 * remainder 30 (hour-and-minute form), under 60 minutes shows minutes only, and an exact hour
 * omits the minute part.
 */
fun Long.formatMillisecondToMinute(): String {
    val minute = millisecondToMinute()
    val hour = minute / 60
    val remainMin = minute % 60
    return when {
        hour < 1 -> "${minute}分钟"
        remainMin > 0 -> "${hour}小时${remainMin}分"
        else -> "${hour}小时"
    }
}

/**
 * Integer division drops the sub-second part before formatting, so 1999 ms formats as 1 second.
 */
fun Long.formatMillisecondToTime(): String = (this / 1000).formatSecondToTime()

fun Long.formatSecondToTime(): String {
    if (this == 0L) {
        return "0秒"
    }
    // minute and hour are totals from the raw seconds, and minute % 60 is applied only in the hour
    // branch; e.g. 3725 s gives minute 62, remainSecond 5, hour 1, printed as 1 hour 2 min 5 s.
    val minute = this / 60
    val remainSecond = this % 60
    val hour = this / 3600
    return when {
        // Under a minute shows seconds only, and a whole number of minutes drops the seconds, e.g.
        // 120 s gives 2 minutes.
        minute <= 0L -> "${remainSecond}秒"
        remainSecond == 0L -> "${minute}分钟"
        hour > 0 -> "${hour}小时${minute % 60}分${remainSecond}秒"
        else -> "${minute}分${remainSecond}秒"
    }
}

/**
 * Integer division truncates, so 59,999 ms is 0 minutes.
 */
fun Long.millisecondToMinute(): Long {
    return this / MIN
}

fun Long.formatMillisecondToHourAndMinute(): String {
    val minute = millisecondToMinute()
    val hour = minute / MIN_OF_HOUR
    // Durations of 24 hours or more are capped at 23:59; otherwise minutes are zero-padded, e.g.
    // 90 minutes gives 1:30 and 65 minutes gives 1:05.
    return if (hour > HOUR_OF_DAY - 1) {
        //超过23小时，给个最大值
        "${HOUR_OF_DAY - 1}:${MIN_OF_HOUR - 1}"
    } else "$hour:${String.format("%02d", minute % MIN_OF_HOUR)}"
}

/**
 * 毫秒转小时+分钟
 */
fun Long.formatMillisecondToHourAndMinutePair(): Pair<Int, Int> {
    // Unlike the string form, hours are not capped here: 25 hours of millis gives Pair(25, 0).
    val minute = millisecondToMinute()
    val hour = minute / MIN_OF_HOUR
    val min = minute % MIN_OF_HOUR
    return Pair(hour.toInt(), min.toInt())
}

/**
 * A new SimpleDateFormat is built per call with the default locale and time zone, so output
 * follows device settings.
 */
fun formatToNowDateStr(pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
    val date = Date()
    return SimpleDateFormat(pattern).format(date)
}

fun Long.formatToDateStr(pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
    val date = Date(this)
    return SimpleDateFormat(pattern).format(date)
}

/**
 * Reads hour (0 to 23) and minute in the default time zone into a Point, with x as the hour and y
 * as the minute.
 */
fun Long.getTimeHourAndMinute(): Point {
    val calendar = Calendar.getInstance()
    calendar.time = Date(this)
    val hour = calendar[Calendar.HOUR_OF_DAY]
    val minute = calendar[Calendar.MINUTE]
    return Point(hour, minute)
}

/**
 * 今年的返回字符串M月，其他跨年的yyyy年MM月
 */
fun Long?.toMonthWithYearNothingDateStr(monthPattern: String = "M月",
                                        monthWithYearPattern: String = "yyyy年MM月"): String {
    // A null receiver yields an empty string; otherwise the pattern is picked by comparing the
    // year with the current year.
    return this?.let {
        DateTime(it).let { date ->
            date.toString(if (date.isThisYear()) monthPattern else monthWithYearPattern)
        }
    } ?: ""
}

fun DateTime?.isThisYear(): Boolean {
    if (this == null) {
        return false
    }
    // A null receiver is not this year; only year numbers are compared, in the default zone.
    return DateTime(System.currentTimeMillis()).year == year
}

fun LocalDate.isThisYear(): Boolean {
    val todDay = LocalDate.now()
    return year == todDay.year
}

fun Long.isThisYear() = LocalDate(this).isThisYear()

fun Long.isToday() = LocalDate(this).isToday()

fun Long.isBeforeDay() = LocalDate(this).isBeforeDay()

fun Long.isAfterDay() = LocalDate(this).isAfterDay()

fun Long.isTheDayBeforeYesterday() = LocalDate(this).isTheDayBeforeYesterday()

fun Long.isYesterday() = LocalDate(this).isYesterday()

fun Long.isTomorrow() = LocalDate(this).isTomorrow()

fun Long.isDayAfterTomorrow() = LocalDate(this).isDayAfterTomorrow()

fun LocalDate.isToday(): Boolean {
    val todDay = LocalDate.now()
    return isEqual(todDay)
}

fun LocalDate.isBeforeDay(): Boolean {
    return isBefore(LocalDate.now())
}

fun LocalDate.isAfterDay(): Boolean {
    return isAfter(LocalDate.now())
}

fun LocalDate.isTheDayBeforeYesterday(): Boolean {
    val theDayBeforeYesterday = LocalDate.now().minusDays(2)
    return isEqual(theDayBeforeYesterday)
}

fun LocalDate.isYesterday(): Boolean {
    val yesterday = LocalDate.now().minusDays(1)
    return isEqual(yesterday)
}

fun LocalDate.isTomorrow(): Boolean {
    val tomorrow = LocalDate.now().plusDays(1)
    return isEqual(tomorrow)
}

fun LocalDate.isDayAfterTomorrow(): Boolean {
    val dayAfterTomorrow = LocalDate.now().plusDays(2)
    return isEqual(dayAfterTomorrow)
}

/**
 * True only if some listed day is strictly after the receiver; a null receiver or a null or empty
 * list gives false.
 */
fun LocalDate?.hasAfterDay(days: List<LocalDate>? = null): Boolean {
    if (this == null) {
        return false
    }
    if (days.isNullOrEmpty()) {
        return false
    }
    return days.any { it.isAfter(this) }
}

/**
 * Each value becomes a LocalDate in the default zone, so time of day is ignored.
 */
fun Long?.hasAfterDay(days: List<Long>? = null): Boolean =
    this?.let { LocalDate(it) }.hasAfterDay(days?.map { LocalDate(it) })

fun Long?.isSameDay(other: Long?): Boolean {
    return this?.let { LocalDate(it) }.isSameDay(other?.let { LocalDate(it) })
}

/**
 * Two nulls still return false; equal objects short-circuit before isEqual.
 */
fun LocalDate?.isSameDay(other: LocalDate?): Boolean {
    if (this == null || other == null) {
        return false
    }
    if (this == other) {
        return true
    }
    return isEqual(other)
}

fun DateTime.inThisWeek(): Boolean {
    // The input is cut to midnight and checked against Monday 00:00 through Sunday 23:59:59 of the
    // current week, since Joda's dayOfWeek minimum is Monday and maximum is Sunday.
    val time = DateTime(this).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0)
    val now = DateTime.now()
    val weekStart = now.dayOfWeek().withMinimumValue().withHourOfDay(0).withMinuteOfHour(0)
        .withSecondOfMinute(0).withMillisOfSecond(0)
        .millis
    val weekEnd = now.dayOfWeek().withMaximumValue().withHourOfDay(23).withMinuteOfHour(59)
        .withSecondOfMinute(59).withMillisOfSecond(0)
        .millis
    return time.millis >= weekStart && time.millis <= weekEnd
}

fun DateTime.isPreviousWeek(): Boolean {
    val time = DateTime(this).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0)
    val now = DateTime.now()
    // Same window as inThisWeek, with both bounds moved back one week.
    val weekStart = now.dayOfWeek().withMinimumValue().minusWeeks(1).withHourOfDay(0).withMinuteOfHour(0)
        .withSecondOfMinute(0).withMillisOfSecond(0)
        .millis
    val weekEnd = now.dayOfWeek().withMaximumValue().minusWeeks(1).withHourOfDay(23).withMinuteOfHour(59)
        .withSecondOfMinute(59).withMillisOfSecond(0)
        .millis
    return time.millis >= weekStart && time.millis <= weekEnd
}

fun DateTime.isNextWeek(): Boolean {
    val time = DateTime(this).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0)
    val now = DateTime.now()
    // Same window as inThisWeek, with both bounds moved forward one week.
    val weekStart = now.dayOfWeek().withMinimumValue().plusWeeks(1).withHourOfDay(0).withMinuteOfHour(0)
        .withSecondOfMinute(0).withMillisOfSecond(0)
        .millis
    val weekEnd = now.dayOfWeek().withMaximumValue().plusWeeks(1).withHourOfDay(23).withMinuteOfHour(59)
        .withSecondOfMinute(59).withMillisOfSecond(0)
        .millis
    return time.millis >= weekStart && time.millis <= weekEnd
}

fun DateTime.isThisMonth(): Boolean {
    // Month and year must both match, so the same month last year gives false.
    val todDay = DateTime.now()
    return todDay.monthOfYear == monthOfYear && todDay.year == year
}

fun Long.getWeekText(isOnlyNumber: Boolean = false) =
    DateTime(this).getWeekText(isOnlyNumber)

/**
 * 通用返回周Text
 */
fun DateTime.getWeekText(isOnlyNumber: Boolean = false) = when (dayOfWeek) {
    // Joda numbers days from 1 (Monday) to 7 (Sunday); isOnlyNumber drops the week prefix and
    // keeps only the day character.
    1 -> if (isOnlyNumber) "一" else "周一"
    2 -> if (isOnlyNumber) "二" else "周二"
    3 -> if (isOnlyNumber) "三" else "周三"
    4 -> if (isOnlyNumber) "四" else "周四"
    5 -> if (isOnlyNumber) "五" else "周五"
    6 -> if (isOnlyNumber) "六" else "周六"
    7 -> if (isOnlyNumber) "日" else "周日"
    else -> ""
}

/**
 * 是返回上下本周，不是返回M月d日-M月d日
 */
fun DateTime.getWeekTitle() = when {
    // Relative labels are tried first; otherwise the Monday-to-Sunday range of this date's own
    // week is shown, and the end month is omitted only when start and end share month and year.
    inThisWeek() -> "本周"
    isPreviousWeek() -> "上周"
    isNextWeek() -> "下周"
    else -> dayOfWeek().withMinimumValue().let { start ->
        dayOfWeek().withMaximumValue().let { end ->
            if (start.monthOfYear == end.monthOfYear && start.year == end.year) {
                "${start.toString("M月d日")}-${end.toString("d日")}"
            } else {
                "${start.toString("M月d日")}-${end.toString("M月d日")}"
            }
        }
    }
}

fun Long.toCloseTemporaryText() = DateTime(this).toCloseTemporaryText()

@JvmName("toCloseTemporaryTextOf")
fun toCloseTemporaryText(time: Long) = time.toCloseTemporaryText()

/**
 * 相近时间
 */
fun DateTime.toCloseTemporaryText(): String {
    // Checks run in order, so tomorrow gets the next-day label even when it also falls in this
    // week; other days in this week, past ones included, get the weekday, and anything beyond next
    // week falls back to month, day and time.
    val localDate = LocalDate(this)
    val strHourMin = toString("HH:mm")
    val strWeek = getWeekText()
    return when {
        localDate.isToday() -> strHourMin
        localDate.isTomorrow() -> "次日$strHourMin"
        inThisWeek() -> "$strWeek$strHourMin"
        isNextWeek() -> "下$strWeek$strHourMin"
        else -> toString("M月d日 HH:mm")
    }
}

@JvmName("formatMillisecondToTimeOf")
fun formatMillisecondToTime(millisecond: Long): String = millisecond.formatMillisecondToTime()
