package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.db.room.entities.AppEdition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 应用版本待激活时直接返回 true，否则按用户 Id 请求激活.
 */
@Suppress("FunctionName")
internal inline fun ActiveAppEditionMappedFlow(
    flow: Flow<Long>,
    appEdition: AppEdition,
    repository: UserRepository
): Flow<Boolean> = flow.map { value ->
    appEdition.waitingActive() || repository.remoteDataSource.activeAppEdition(
        appEdition,
        value
    ).isSuccessful
}
