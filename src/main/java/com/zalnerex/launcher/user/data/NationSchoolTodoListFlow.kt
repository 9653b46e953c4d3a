package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.data.entity.NationSchoolTodoItem
import com.zalnerex.launcher.common.http.LResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NationSchoolTodoListFlow(
    private val flow: Flow<LResponse>,
) : Flow<List<NationSchoolTodoItem>> {
    override suspend fun collect(collector: FlowCollector<List<NationSchoolTodoItem>>) {
        flow.collect(NationSchoolTodoListCollector(collector))
    }

}
