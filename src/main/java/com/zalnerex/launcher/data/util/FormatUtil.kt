/*
 * Turns byte counts, second counts and millisecond spans into short readable strings with Chinese
 * unit labels. The millisecond path runs from remainTimeStr to millis2TimeStr, which picks
 * millis2DayHour or millis2Hm, and both build their text through appendWidth0, which drops zero
 * parts and can pad single digits.
 */
package com.zalnerex.launcher.data.util

import com.zalnerex.launcher.data.util.ext.formatTime
import com.zaze.utils.ZStringUtil

object FormatUtil {

    /**
     * byteLength 单位统一
     */
    @JvmStatic
    fun toByteUnit(byteLength: Long, precision: Int = 2): String {
        // The largest non-zero shift chooses the unit, and the value shown is the next smaller
        // unit divided by 1024: 1572864 bytes gives kb 1536 and mb 1, so "1.50MB" at precision 2.
        val kb = byteLength shr 10
        val mb = byteLength shr 20
        val gb = byteLength shr 30
        return when {
            gb > 0 ->  ZStringUtil.format("%." + precision + "fGB", mb / 1024F)
            mb > 0 ->  ZStringUtil.format("%." + precision + "fMB", kb / 1024F)
            // Fractions of a kilobyte are shown here, so 1536 bytes gives "1.50KB".
            kb > 0 ->  ZStringUtil.format("%." + precision + "fKB", byteLength / 1024F)
            else ->  ZStringUtil.format("%." + precision + "fB", byteLength * 1F)
        }
    }

    fun secToHourOrMin(second: Long): String {
        // Seconds below a minute are dropped: 3660 gives "1小时1分钟", 3600 gives "1小时", 59 gives
        // "0分钟".
        val min = (second % 3600) / 60
        val hour = second / 3600
        return if (hour > 0) {
            if (min > 0) "${hour}小时${min}分钟" else "${hour}小时"
        } else {
            "${min}分钟"
        }
    }

    /**
     * 秒转时分秒
     */
    fun secToHms(second: Int): String {
        // Zero and negative input both return the all-zero string without reaching formatTime.
        if (second <= 0) return "00:00:00"
        val min = (second % 3600) / 60
        val hour = second / 3600
        val sec = second % 60
        return "${formatTime(hour)}:${formatTime(min)}:${formatTime(sec)}"
    }

    /**
     * 秒转时分
     */
    fun secToHm(second: Int): String {
        if (second <= 0) return "00:00"
        val min = (second % 3600) / 60
        val hour = second / 3600
        return "${formatTime(hour)}:${formatTime(min)}"
    }

    fun secToHHmm2(second: Int): String {
        if (second <= 0) return "0小时0分"
        val min = (second % 3600) / 60
        val hour = second / 3600
        return "${formatTime(hour)}小时${formatTime(min)}分"
    }

    /**
     * 剩余时间
     */
    fun remainTimeStr(evaluateUntil: Long, width0: Boolean = false): String {
        val currentTimeMillis = System.currentTimeMillis()
        // A deadline at or before now yields an empty string.
        if (evaluateUntil <= currentTimeMillis) {
            return ""
        }

        val millis = evaluateUntil - currentTimeMillis
        return millis2TimeStr(millis, width0)
    }

    /**
     * 时间转换
     * 超过一天按天时显示，否则按时分显示
     */
    fun millis2TimeStr(millis: Long, width0: Boolean = false): String {
        return when {
            // The test is strictly greater, so exactly one day goes to millis2Hm and prints
            // "24小时".
            millis > 1000 * 60 * 60 * 24 -> millis2DayHour(millis, width0)
            else -> millis2Hm(millis, width0)
        }
    }

    /**
     * 时间转换
     * 毫秒转天时
     */
    fun millis2DayHour(millis: Long, width0: Boolean = false): String {
        val hour = 1000 * 60 * 60
        val day = hour * 24
        // Minutes are dropped and zero parts omitted: 90000000 ms gives "1天1小时", or "01天01小时" with
        // width0, and exactly two days gives "2天".
        val dayCount = millis / day
        val hourCount = millis % day / hour
        return StringBuilder().apply {
            if (dayCount == 0L) {
                appendWidth0(hourCount, "小时", width0)
            } else {
                appendWidth0(dayCount, "天", width0)
                appendWidth0(hourCount, "小时", width0)
            }
        }.toString()
    }

    /**
     * 时间转换
     * 毫秒转时分，不足一分钟时显示秒
     */
    fun millis2Hm(millis: Long, width0: Boolean = false): String {
        val hour = 1000 * 60 * 60
        val min = 1000 * 60
        val second = 1000
        val hourCount = millis / hour
        val minCount = millis % hour / min
        val secondCount = (millis % min) / second

        return StringBuilder().apply {
            // Seconds appear only when the span is under a minute: 45000 gives "45秒", while under
            // one second every count is zero and the result is empty.
            if (hourCount != 0L || minCount != 0L) {
                appendWidth0(hourCount, "小时", width0)
                appendWidth0(minCount, "分钟", width0)
            } else {
                // 0小时0分钟
                appendWidth0(secondCount, "秒", width0)
            }
        }.toString()
    }

    private fun StringBuilder.appendWidth0(time: Long, timeStr: String, width0: Boolean = false) {
        // A zero value adds nothing, neither number nor unit, and width0 pads only values below 10
        // with a leading "0".
        if (time == 0L) return
        if (time < 10) {
            append(if (width0) "0$time" else time)
            append(timeStr)
        } else {
            append(time)
            append(timeStr)
        }
    }
}
