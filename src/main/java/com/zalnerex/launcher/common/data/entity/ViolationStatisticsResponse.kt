/*
 * Wraps one optional StatisticsResponse that defaults to null.
 */
package com.zalnerex.launcher.common.data.entity

data class ViolationStatisticsResponse(
    val statisticsResponse: StatisticsResponse?=null
)
