/*
 * Converts each upstream LResponse into a list of NationSchoolTodoItem. An unsuccessful response,
 * or a body that parses to null, emits an empty list, so downstream never receives null.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.data.entity.NationSchoolTodoItem
import com.zalnerex.launcher.common.http.LResponse
import com.zaze.utils.JsonUtil
import kotlinx.coroutines.flow.FlowCollector

class NationSchoolTodoListCollector(
    private val flowCollector: FlowCollector<List<NationSchoolTodoItem>>,
) : FlowCollector<LResponse> {
    override suspend fun emit(value: LResponse) {
        flowCollector.emit(if (value.isSuccessful) JsonUtil.parseJsonToList(value.responseBody, NationSchoolTodoItem::class.java) ?: emptyList() else emptyList())
    }
}
