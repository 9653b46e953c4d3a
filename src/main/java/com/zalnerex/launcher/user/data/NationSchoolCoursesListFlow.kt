/*
 * Turns each response in the flow into a list of NationSchoolTodoItem entries.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.data.entity.NationSchoolTodoItem
import com.zalnerex.launcher.common.http.LResponse
import com.zaze.utils.JsonUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Suppress("FunctionName")
internal inline fun NationSchoolCoursesListFlow(
    flow: Flow<LResponse>
): Flow<List<NationSchoolTodoItem>> =
    flow.map { value ->
        if (value.isSuccessful) {
            // A null parse result also becomes an empty list, so downstream collectors never
            // receive null.
            JsonUtil.parseJsonToList(
                value.responseBody, NationSchoolTodoItem::class.java
            ) ?: emptyList()
        } else {
            emptyList()
        }
    }
