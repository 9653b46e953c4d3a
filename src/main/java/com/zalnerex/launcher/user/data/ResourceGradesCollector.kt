package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.db.room.entities.UserResourceGrade
import com.zaze.utils.JsonUtil
import kotlinx.coroutines.flow.FlowCollector

class ResourceGradesCollector(
    private val flowCollector: FlowCollector<List<UserResourceGrade>?>,
) : FlowCollector<LResponse> {
    override suspend fun emit(value: LResponse) {
        // A failed response emits null; a successful one emits the parser's result, which may also
        // be null.
        val grades = if (value.isSuccessful) JsonUtil.parseJsonToList(value.responseBody, UserResourceGrade::class.java) else null
        flowCollector.emit(grades)
    }

}
