/*
 * Declares traffic reporting, settings for the billing period day and the limit, a reminder check,
 * and a suspend Flow of mobile network usage. The setters accept null, but the getters return
 * non-null values.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.data.entity.MobileNetworkLimitationResponse
import kotlinx.coroutines.flow.Flow

interface TrafficModel {
    fun report()

    // Configuration
    fun setBillPeriodDay(day: Int?)
    fun getBillPeriodDay():Int

    /**
     * total 是 包括移动数据流量 + WiFi 下载量
     */
    fun checkReminderUser(total: Long?, current: Long?)
    fun updateLastTrafficTotal(value: Long?)
    fun setLimit(limit: Long?)
    fun getLimit():Long

    suspend fun mobileNetworkUsages(): @JvmSuppressWildcards Flow<MobileNetworkLimitationResponse>
}
