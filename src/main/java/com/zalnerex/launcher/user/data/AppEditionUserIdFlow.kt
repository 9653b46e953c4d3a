/*
 * Emits the user id read from SessionData once into the given collector, then returns.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.data.cache.SessionData
import kotlinx.coroutines.flow.FlowCollector

/**
 * 把UserId按照订阅者的形式发出去
 */
class AppEditionUserIdFlow {
    suspend operator fun invoke(collector: FlowCollector<Long>) {
        collector.emit(SessionData.getUserId())
    }
}
