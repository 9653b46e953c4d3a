/*
 * Turns Long and Float counts into display text: epoch milliseconds into a yyyy-MM-dd date, and
 * byte or kilobyte amounts into a number plus a unit. Each size formatter picks the largest
 * 1024-based unit the value reaches, divides by it and prints at most two decimals; the other
 * functions only divide.
 */
package com.zalnerex.launcher.common.data.entity

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

fun Long.dateFormat(): String {
    // A new formatter is made on every call, using the default time zone and locale.
    val dataFormat = SimpleDateFormat("yyyy-MM-dd")  //设置日期格式
    return dataFormat.format(Date(this));
}

/**
 * 将文件大小转换 大于1Gb显示以Gb为单位，大于1Mb显示以Mb为单位，大于1K显示以Kb为单位，小于1Kb显示以B为单位
 */
fun Long.byteFormat(): String {
    var str: String
    // 保留两位小数
    var value: Float
    when {
        this >= 1024 * 1024 * 1024 -> {
            value = this.toFloat() / (1024 * 1024 * 1024)
            str = "GB"
        }
        this >= 1024 * 1024 -> {
            value = this.toFloat() / (1024 * 1024)
            str = "MB"
        }
        // Example: 1536 bytes fails both larger checks, giving 1.5 and "1.5KB".
        this > 1024 -> {
            value = this.toFloat() / 1024
            str = "KB"
        }
        else -> {
            value = this.toFloat()
            str = "B"
        }
    }
    val format = DecimalFormat("0.##")
    // Ties at the third decimal go toward zero, so 2.125 prints as 2.12.
    format.roundingMode = RoundingMode.HALF_DOWN
    return format.format(value) + str
}

/**
 * 将以KB为单位的大小转换为带单位的字符串
 */
fun Float.kbFormat(): String {
    var value: Float = this
    var str: String
    // 保留两位小数
    when {
        // The receiver is already in KB, so 1048576 KB is 1 GB; 2048f becomes "2MB".
        value >= 1L * 1024 * 1024 -> {
            value /= ((1024 * 1024).toFloat())
            str = "GB"
        }
        value >= 1L * 1024 -> {
            value /= 1024.toFloat()
            str = "MB"
        }
        value > 1L -> {
            value /= 1L.toFloat()
            str = "KB"
        }
        else -> {
            str = "KB"
        }
    }
    val format = DecimalFormat("0.##")
    format.roundingMode = RoundingMode.HALF_DOWN
    return format.format(value) + str
}

/**
 * 将以KB为单位的大小转换为带单位的字符串
 */
fun Long.kbFormat(): String {
    // 保留两位小数
    val size: Float
    val str: String
    when {
        this >= 1L * 1024 * 1024 -> {
            size = this.toFloat() / ((1024 * 1024).toFloat())
            str = "GB"
        }
        this >= 1L * 1024 -> {
            size = this.toFloat() / 1024.toFloat()
            str = "MB"
        }
        this > 1L -> {
            size = this.toFloat() / 1L.toFloat()
            str = "KB"
        }
        else -> {
            size = this.toFloat()
            str = "KB"
        }
    }
    // No rounding mode is set here, so DecimalFormat's default HALF_EVEN applies.
    val format = DecimalFormat("0.##")
    return format.format(size) + str
}
/**
 * 字节转化为以Mb为单位
 */
fun Long.byte2MB(): Long {
    // Integer division drops the remainder: 1572864 bytes gives 1.
    return this / (1024 * 1024)
}

fun Long.byte2Kb(): Float {
    return this / 1024.toFloat()
}

fun Long.kb2MB(): Float {
    return this / 1024f
}

fun Float.kb2MB(): Float {
    return this / 1024f
}
