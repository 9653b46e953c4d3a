/*
 * Final collector in the refresh pipeline, where each received value triggers a reload of the
 * daily recommendations without a loading indicator.
 */
package com.xh.module.taskrewardstu.modules.taskwards

import com.xh.module.taskrewardstu.event.DailyRecommendRefreshEvents

import kotlinx.coroutines.flow.FlowCollector

/**
 * 收到过滤并去抖后的事件时调用 [TaskRewardListFragment.reloadDailyRecommend]。
 */
internal class DailyRecommendReloader(
    private val fragment: TaskRewardListFragment,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // This cast throws for any other type, so it relies on upstream filtering.
        value as DailyRecommendRefreshEvents
        fragment.reloadDailyRecommend(showLoading = false)
    }
}
