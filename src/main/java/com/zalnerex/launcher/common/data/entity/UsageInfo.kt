/*
 * Mutable holder of byte counters for received, sent, Wi-Fi and mobile traffic, plus a uid; every
 * counter starts at zero.
 */
package com.zalnerex.launcher.common.data.entity

data class UsageInfo(
    var totalRxBytes: Long = 0,
    var totalTxBytes: Long = 0,
    var wifiTotalData: Long = 0, // 当天使用了多少Wifi流量
    var mobileTotalData: Long = 0, // 当天使用了多少蜂窝网络流量
    var mobileRxBytes: Long = 0, // 当天使用了多少GPRS接收流量
    var mobileTxBytes: Long = 0, // 当天使用了多少GPRS发送流量
    var wifiRxBytes: Long = 0, // 当天使用了多少Wifi接收流量
    var wifiTxBytes: Long = 0, // 当天使用了多少Wifi发送流量
    var uid: String? = null,
)
