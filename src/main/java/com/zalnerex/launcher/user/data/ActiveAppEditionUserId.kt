/*
 * Wraps the session user Id in a cold flow that reads it again on every collection.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.data.cache.SessionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 用户 Id.
 */
@Suppress("FunctionName")
internal inline fun ActiveAppEditionUserId(): Flow<Long> = flow {
    emit(SessionData.getUserId())
}
