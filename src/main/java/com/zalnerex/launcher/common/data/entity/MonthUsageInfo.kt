/*
 * Holds one period's mobile and Wi-Fi usage (total, upload and download), each kept as a string.
 */
package com.zalnerex.launcher.common.data.entity

data class MonthUsageInfo(
    var time: String? = null,
    var mobileTotal: String? = null,
    var mobileUpload: String? = null,
    var mobileDown: String? = null,
    var wifiTotal: String? = null,
    var wifiUpload: String? = null,
    var wifiDown: String? = null,
)
