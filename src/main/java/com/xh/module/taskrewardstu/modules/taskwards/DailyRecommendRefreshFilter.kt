/*
 * Forwards a value to the wrapped collector only when it is a DailyRecommendRefreshEvents
 * instance, and silently drops null and every other type.
 */
package com.xh.module.taskrewardstu.modules.taskwards

import com.xh.module.taskrewardstu.event.DailyRecommendRefreshEvents

import kotlinx.coroutines.flow.FlowCollector

/**
 * 过滤本日推荐刷新事件，仅投递该类型事件到下游 [collector]。
 */
internal class DailyRecommendRefreshFilter(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is DailyRecommendRefreshEvents) {
            collector.emit(value)
        }
    }
}
