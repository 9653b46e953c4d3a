/*
 * Extension functions that turn millisecond durations into minute or hour texts and pairs, format
 * epoch milliseconds with SimpleDateFormat, and compare dates against the current day and year
 * with Joda-Time. Each duration helper first calls millisecondToMinute, so seconds are dropped
 * before hours and minutes are split. The Long day checks build a LocalDate in the default time
 * zone and pass it to the matching LocalDate function, so time of day never affects them.
 */
package com.xh.response.libcommon.extension

import java.text.SimpleDateFormat
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.LocalDate

const val MIN_OF_HOUR = 60L
const val HOUR_OF_DAY = 24L
const val MIN = 60 * 1000L
const val DAY_TIME = 1000L * 60 * 60 * 24

/**
 * 转分钟
 */
fun Long.millisecondToMinute(): Long {
    // Integer division drops any leftover seconds, so 119999 ms gives 1.
    return this / MIN
}

fun Long.formatMillisecondToMinute(): String {
    val millisecondToMinute = millisecondToMinute()
    val hour = millisecondToMinute / MIN_OF_HOUR
    val min = millisecondToMinute % MIN_OF_HOUR
    // Example: 9000000 ms is 150 minutes, giving hour 2 and min 30 and so "2小时30分钟". 45 minutes
    // stays in minutes only, and exactly 120 minutes gives "2小时".
    return when {
        hour < 1 -> "${millisecondToMinute}分钟"
        min > 0 -> "${hour}小时${min}分钟"
        else -> "${hour}小时"
    }
}

/**
 * 24小时制
 * 0:15，1:00
 */
fun Long.formatMillisecondToHourAndMinute(): String {
    val millisecondToMinute = millisecondToMinute()
    val hour = millisecondToMinute / MIN_OF_HOUR
    // Any duration of 24 hours or more is capped at "23:59". The hour is not zero-padded, so 15
    // minutes gives "0:15".
    if (hour > HOUR_OF_DAY - 1) return "23:59"
    val min = String.format("%02d", millisecondToMinute % MIN_OF_HOUR)
    return "$hour:$min"
}

/**
 * 24小时制
 * 小时 to 分钟
 */
fun Long.formatMillisecondToHourAndMinutePair(): Pair<Int, Int> {
    val millisecondToMinute = millisecondToMinute()
    val hour = millisecondToMinute / MIN_OF_HOUR
    val min = millisecondToMinute % MIN_OF_HOUR
    // Unlike the string version there is no cap here, so 25 hours returns 25 to 0.
    return hour.toInt() to min.toInt()
}

/**
 * A new SimpleDateFormat is built on each call, using the default locale and time zone.
 */
fun formatToNowDateStr(pattern: String = "yyyy-MM-dd HH:mm:ss"): String =
    SimpleDateFormat(pattern).format(Date())

fun Long.formatToDateStr(pattern: String = "yyyy-MM-dd HH:mm:ss"): String =
    SimpleDateFormat(pattern).format(Date(this))

/**
 * 本年：M月，例如：6月
 * 非本年：yyyy年MM月，例如：2022年06月
 */
fun Long?.toMonthWithYearNothingDateStr(
    monthPattern: String = "M月",
    monthWithYearPattern: String = "yyyy年MM月"
): String {
    // A null timestamp yields an empty string rather than a formatted date.
    if (this == null) return ""
    DateTime(this).run {
        return if (isThisYear()) {
            toString(monthPattern)
        } else {
            toString(monthWithYearPattern)
        }
    }
}


/**
 * 是否是今年
 */
fun DateTime?.isThisYear(): Boolean {
    if (this == null) return false
    // Both years are taken in DateTime's default time zone.
    return DateTime(System.currentTimeMillis()).year == this.year
}

/**
 * 判断本年
 */
fun LocalDate.isThisYear(): Boolean = LocalDate.now().year == this@isThisYear.year

/**
 * 判断本年
 */
fun Long.isThisYear(): Boolean = LocalDate(this).isThisYear()

/**
 * 是否是今天
 */
fun Long.isToday(): Boolean = LocalDate(this).isToday()

/**
 * 是否是之前的天
 */
fun Long.isBeforeDay(): Boolean = LocalDate(this).isBeforeDay()

/**
 * 是否是之后的天
 */
fun Long.isAfterDay(): Boolean = LocalDate(this).isAfterDay()

/**
 * 是否是前天
 */
fun Long.isTheDayBeforeYesterday(): Boolean = LocalDate(this).isTheDayBeforeYesterday()

/**
 * 是否是昨天
 */
fun Long.isYesterday(): Boolean = LocalDate(this).isYesterday()

/**
 * 是否是明天
 */
fun Long.isTomorrow(): Boolean = LocalDate(this).isTomorrow()

/**
 * 是否是后天
 */
fun Long.isDayAfterTomorrow(): Boolean = LocalDate(this).isDayAfterTomorrow()

/**
 * 是否是今天
 */
fun LocalDate.isToday(): Boolean = this.isEqual(LocalDate.now())

/**
 * 是否是之前的天
 */
fun LocalDate.isBeforeDay(): Boolean = this.isBefore(LocalDate.now())

/**
 * 是否是之后的天
 */
fun LocalDate.isAfterDay(): Boolean = this.isAfter(LocalDate.now())

/**
 * 是否是前天
 */
fun LocalDate.isTheDayBeforeYesterday(): Boolean = this.isEqual(LocalDate.now().minusDays(2))

/**
 * 是否是昨天
 */
fun LocalDate.isYesterday(): Boolean = this.isEqual(LocalDate.now().minusDays(1))

/**
 * 是否是明天
 */
fun LocalDate.isTomorrow(): Boolean = this.isEqual(LocalDate.now().plusDays(1))

/**
 * 是否是后天
 */
fun LocalDate.isDayAfterTomorrow(): Boolean = this.isEqual(LocalDate.now().plusDays(2))

/**
 * 是否有在当前日期之后的日期
 */
fun LocalDate?.hasAfterDay(days: List<LocalDate>? = null): Boolean {
    if (this == null) {
        return false
    }
    if (days.isNullOrEmpty()) return false
    // The comparison is strict, so a list that holds only the receiver's own day returns false.
    return days.any { it.isAfter(this) }
}

fun Long?.hasAfterDay(days: List<Long>? = null): Boolean {
    if (this == null) return false
    // Each timestamp is reduced to its calendar day first, so a later hour on the same day does
    // not count as after.
    return LocalDate(this).hasAfterDay(days?.map { LocalDate(it) })
}

/**
 * 是否是同一天
 */
fun Long?.isSameDay(other: Long?): Boolean {
    if (this == null || other == null) return false
    // Identical millis return at once. Otherwise two times on the same calendar day, such as
    // morning and evening, still compare equal.
    if (this == other) return true
    return LocalDate(this).isSameDay(LocalDate(other))
}

fun LocalDate?.isSameDay(other: LocalDate?): Boolean {
    if (this == null || other == null) return false
    if (this == other) return true
    return this.isEqual(other)
}
