/*
 * Holds a mobile data plan's limit and billing-cycle day, and works out the current cycle's usage
 * by asking the MDM model for a traffic summary between the cycle's start and end. usageInfo joins
 * that usage with the limit into a "used/limit" string.
 */
package com.zalnerex.launcher.common.data.entity

import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.util.DateTimeUtils

// 移动网络流量限制响应
data class MobileNetworkLimitationResponse(
    val billPeriodDay: Int? = 0,
    val limit: Long? = 0,
    val totalUsage: Long? = 0
) {

    val total: Long?
        get() = this.limit

    val current: Long?
        get() {
            var beginTime = DateTimeUtils.getSupportBeginDayOfMonth(this.billPeriodDay ?: 1)
            var endTime = DateTimeUtils.getSupportBeginDayOfNextMonth(this.billPeriodDay ?: 1)
            // If this month's billing day is still ahead, the current cycle began last month, so
            // both bounds move back one month; for example, day 15 checked on the 10th gives last
            // month's 15th to this month's 15th.
            if (beginTime > System.currentTimeMillis()) {
                beginTime = DateTimeUtils.getSupportBeginDayOfLastMonth(this.billPeriodDay ?: 1)
                endTime = DateTimeUtils.getSupportBeginDayOfMonth(this.billPeriodDay ?: 1)
            }
            val model = ModelFactory.getMdmModel()
            val applicationTrafficInfo = model.queryTrafficDetailBySummary(0, null, beginTime, endTime)
            return applicationTrafficInfo?.totalData
        }

    val usageInfo: String
        get() {
            val total = this.total
            if (total != null) {
                val limit = total.kbFormat()
                val used = this.current?.let { it.byteFormat() } ?: "0MB"
                return "$used/$limit"
            }
            return ""
        }

    fun formatDay(): String {
        if (this.billPeriodDay != null) {
            return this.billPeriodDay.toString() + " 日"
        }
        return "- 日"
    }
}
