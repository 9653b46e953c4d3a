/*
 * Holds counts defaulting to zero and a nullable per-key violation map.
 */
package com.zalnerex.launcher.common.data.entity

data class StatisticsResponse(
    var violationCount: Int = 0,
    var stuCount: Int = 0,
    var stuViolationMap: Map<String, List<Map<String, Any>>>? = emptyMap()
)
