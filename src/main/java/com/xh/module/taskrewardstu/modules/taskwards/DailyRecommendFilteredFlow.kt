/*
 * Wraps an upstream Flow<Any?> so that each collection routes values through
 * DailyRecommendRefreshFilter, and only DailyRecommendRefreshEvents values reach the downstream
 * collector.
 */
package com.xh.module.taskrewardstu.modules.taskwards

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 本日推荐刷新事件的类型过滤流。
 *
 * 经 [DailyRecommendRefreshFilter] 仅保留 [com.xh.module.taskrewardstu.event.DailyRecommendRefreshEvents] 类型的事件。
 */
internal class DailyRecommendFilteredFlow(
    private val flow: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(DailyRecommendRefreshFilter(collector))
    }
}
