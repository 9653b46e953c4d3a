package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.db.room.entities.UserResourceGrade
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands the grades of UserResourceGradesFlow on to the downstream collector; a null list goes on
 * as an empty one, as getUserResourceGradesAsFlow does.
 */
class UserResourceGradesCollector(
    private val flowCollector: FlowCollector<List<UserResourceGrade>?>,
) : FlowCollector<List<UserResourceGrade>?> {
    override suspend fun emit(value: List<UserResourceGrade>?) {
        flowCollector.emit(value.orEmpty())
    }
}
