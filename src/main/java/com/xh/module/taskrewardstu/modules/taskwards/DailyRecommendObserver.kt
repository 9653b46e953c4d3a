package com.xh.module.taskrewardstu.modules.taskwards

import com.xh.module.taskrewardstu.event.DailyRecommendRefreshEvents
import com.xh.response.libcommon.flowbus.FlowBus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

/**
 * 本日推荐刷新事件的订阅器（FlowBus + 过滤 + 去抖 → reloadDailyRecommend）。
 *
 * 职责：
 * - **订阅**：在 [CoroutineScope.observe] 内，将 [DailyRecommendRefreshEvents] 从 FlowBus 拉出
 * - **过滤+去抖**：经 [DailyRecommendFilteredFlow] 仅保留本类型，并以 [timeoutMillis] 去抖
 * - **执行**：通过 [DailyRecommendReloader] 调用 [TaskRewardListFragment.reloadDailyRecommend]
 */
internal class DailyRecommendObserver(
    private val timeoutMillis: Long,
    private val fragment: TaskRewardListFragment,
) {
    fun CoroutineScope.observe() {
        launch {
            // The bus key is the class name, so publishers must post under exactly this name.
            val eventKey = DailyRecommendRefreshEvents::class.java.name
            val flow = FlowBus.get()
                .observeEvent<Any>(eventKey, false)
                .let(::DailyRecommendFilteredFlow)
                .debounce(timeoutMillis)
            // Debounce collapses bursts: with a 500 ms timeout, five events 100 ms apart cause one
            // reload, after the last.
            flow.collect(DailyRecommendReloader(fragment))
        }
    }
}
