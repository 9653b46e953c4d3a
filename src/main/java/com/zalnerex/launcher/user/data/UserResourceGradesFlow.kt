/*
 * Passes each upstream grade list to the caller's collector by way of a new
 * UserResourceGradesCollector, created on every collect call.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.db.room.entities.UserResourceGrade
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserResourceGradesFlow(private val upstream: Flow<List<UserResourceGrade>?>) : Flow<List<UserResourceGrade>?> {
    override suspend fun collect(collector: FlowCollector<List<UserResourceGrade>?>) {
        upstream.collect(UserResourceGradesCollector(collector))
    }
}
