/*
 * Lets a Long flow emit the current SessionData.userId once per call.
 */
package com.zalnerex.launcher.control.data

import com.zalnerex.launcher.data.cache.SessionData
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Long>.emitSessionUserId() {
    emit(SessionData.userId)
}
