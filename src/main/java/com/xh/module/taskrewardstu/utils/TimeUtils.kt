/*
 * Handles two kinds of millisecond values: absolute epoch timestamps, which are cut to local
 * midnight through Calendar, and offsets within a day, which the hour and minute helpers split
 * into H:mm text. The formatting methods build display strings from the dialog results by taking
 * the earliest chosen date, noting how many days are chosen, and appending a start time, a time
 * range or a duration. The message formatters show a timestamp relative to today.
 */
package com.xh.module.taskrewardstu.utils

import com.xh.module.taskrewardstu.ext.toStringDate
import com.xh.module.taskrewardstu.modules.quality.dialog.TaskAddChoiceDateAndTimeDialog
import com.xh.module.taskrewardstu.modules.taskwards.dialog.TaskTimeEditDialog
import java.util.Calendar
import java.util.Date

object TimeUtils {
    /**
     * Durations in milliseconds.
     */
    val SECOND = 1000L
    val MIN = SECOND * 60
    val HOUR = MIN * 60
    val DAY = HOUR * 24
    val SIXTY = 60L
    val TWENTYFOUR = 24L

    fun getStartOfToday(): Long {
        return getStartOfDay(System.currentTimeMillis())
    }

    /**
     * Uses the default time zone, so any instant maps to 00:00:00.000 local time on the same
     * calendar day.
     */
    fun getStartOfDay(times: Long): Long {
        val instance = Calendar.getInstance()
        instance.time = Date(times)
        instance[Calendar.HOUR_OF_DAY] = 0
        instance[Calendar.MINUTE] = 0
        instance[Calendar.SECOND] = 0
        instance[Calendar.MILLISECOND] = 0
        return instance.timeInMillis
    }

    /**
     * times is an offset from midnight. Example: 5,400,000 ms is 90 minutes, so the hour is 1, the
     * minute is 30 and the text is "1:30". Minutes are zero-padded and hours are not. Any offset
     * of 24 hours or more is clamped to "23:59".
     */
    fun getHourAndMinite(times: Long): String {
        val hourl = times / MIN / SIXTY
        val minL = times / MIN % SIXTY
        val min = String.format("%02d", minL)
        if (hourl > TWENTYFOUR - 1) {
            return "23:59"
        }
        return "$hourl:$min"
    }

    /**
     * Unlike getHourAndMinite, this is not clamped, so an offset of 25 hours returns 25.
     */
    fun getHourInt(times: Long): Int {
        return (times / MIN / SIXTY).toInt()
    }

    fun getMinuteInt(times: Long): Int {
        val minL = times / MIN % SIXTY
        return minL.toInt()
    }

    fun getContinueTime(times: Long): String {
        val min = times / MIN
        return "${min}分钟"
    }

    /**
     * Inverse of getHourInt and getMinuteInt: hour 1 and minute 30 give 5,400,000.
     */
    fun toTimeStamp(hour: Int, min: Int): Long {
        return (hour * HOUR) + (min * MIN)
    }

    /**
     * 格式化布置任务时间选择展示
     *
     * 取最早的日期作为起始日期；
     * 选择日期大于1天，显示等XX天；
     * 有开始时间和持续时间时显示开始时间-结束时间，否则只显示开始时间或持续时间
     */
    fun formatChoiceTimeText(choiceDateResult: TaskTimeEditDialog.Result): String? {
        val dateList = choiceDateResult.dateList
        // Returns null when no date is chosen.
        val earliestDate = dateList.minWithOrNull { o1, o2 -> o1.compareTo(o2) } ?: return null
        var timeText = earliestDate.toStringDate()
        if (dateList.size > 1) {
            timeText += " 等${dateList.size}天"
        }
        val startTime = choiceDateResult.startTime
        val continueTime = choiceDateResult.continueTime
        if (startTime != null && continueTime != null) {
            val startMillis = startTime.toTime()
            val continueMillis = continueTime.toTime()
            // The end is the start plus the duration, so a range that passes midnight ends at
            // "23:59". Example: 22:00 plus 3 hours shows as "22:00-23:59".
            timeText += "；${getHourAndMinite(startMillis)}-${getHourAndMinite(startMillis + continueMillis)}"
        } else if (startTime != null) {
            timeText += "；${getHourAndMinite(startTime.toTime())}"
        } else if (continueTime != null) {
            timeText += "；${continueTime.toShow()}"
        }
        return timeText
    }

    /**
     * 根据选择的日期、开始和结束时间显示
     */
    fun formatChoiceDateAndTimeText(choiceDateResult: TaskAddChoiceDateAndTimeDialog.Result): String? {
        val dateList = choiceDateResult.dateList
        val earliestDate = dateList.minWithOrNull { o1, o2 -> o1.compareTo(o2) } ?: return null
        var timeText = earliestDate.toStringDate()
        val isMultiDate = dateList.size > 1
        if (isMultiDate) {
            timeText += " 等${dateList.size}天"
        }
        var startTimeContinueTime: String? = null
        val startTime = choiceDateResult.startTime
        val endTime = choiceDateResult.endTime
        if (startTime != null && endTime != null) {
            val startMillis = startTime.toTime()
            val endMillis = endTime.toTime()
            startTimeContinueTime =
                "${getHourAndMinite(startMillis)}~${getHourAndMinite(endMillis)}"
        }
        if (startTimeContinueTime != null) {
            // With several dates the range follows a "；" separator. With a single date it is
            // appended directly after the date text.
            if (isMultiDate) {
                timeText += "；$startTimeContinueTime"
            } else {
                timeText += "$startTimeContinueTime"
            }
        }
        return timeText
    }

    /**
     * 格式化消息时间
     * 今天：HH:mm
     * 非今天：yyyy.MM.d日 HH:mm
     */
    fun formatMessageDateTimeText(stamp: Long): String {
        // A stamp from today shows only its time of day, taken as the offset from that day's
        // midnight.
        if (getStartOfToday() == getStartOfDay(stamp))
            return getHourAndMinite(stamp - getStartOfDay(stamp))

        val instance = Calendar.getInstance()
        instance.time = Date(stamp)
        instance[Calendar.HOUR_OF_DAY] = 0
        instance[Calendar.MINUTE] = 0
        instance[Calendar.SECOND] = 0
        instance[Calendar.MILLISECOND] = 0
        // Calendar months are zero-based, hence the +1. The month is padded to two digits and the
        // day is not, so month index 2 prints as "03" and day 5 prints as "5".
        return "${instance[Calendar.YEAR]}.${String.format("%02d", (instance[Calendar.MONTH] + 1))}" +
                ".${instance[Calendar.DAY_OF_MONTH]}日 ${getHourAndMinite(stamp - getStartOfDay(stamp))}"
    }


    /**
     * 格式化消息时间
     * 今天五分钟内为刚刚，否则HH:mm
     */
    fun formatMessageTimeText(stamp: Long): String {
        // Applies only when the stamp is today and less than five minutes before now. A later
        // stamp also qualifies, because the difference is then negative. Otherwise only the time
        // of day is shown, with no date, even for earlier days.
        if (getStartOfToday() == getStartOfDay(stamp) && System.currentTimeMillis() - stamp < MIN * 5)
            return "刚刚"

        return getHourAndMinite(stamp - getStartOfDay(stamp))
    }
}
