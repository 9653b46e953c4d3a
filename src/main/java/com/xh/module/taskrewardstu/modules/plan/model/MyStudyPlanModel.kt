/*
 * Fetches the study plans the current student has joined, as a Flow that emits one list.
 * checkUserId supplies the student id. A GET request is built with that id and a clientType of 2,
 * and the response is parsed into beans through a TypeToken. Failures pass through catchXhNetTip
 * with an error message.
 */
package com.xh.module.taskrewardstu.modules.plan.model

import com.google.gson.reflect.TypeToken
import com.xh.module.taskrewardstu.base.BaseRequestModel
import com.xh.module.taskrewardstu.modules.plan.http.res.StudyPlanBean
import com.xh.response.libcommon.extension.catchXhNetTip
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MyStudyPlanModel : BaseRequestModel() {

    fun getData(): Flow<List<StudyPlanBean>> {
        return checkUserId { studentId ->
            val request =
                getRequest(HttpRequestMethod.GET, "/study-plan/api/v1/plans/brief/join")
                    .addParams("studentId", studentId)
                    .addParams("clientType", 2)
            // The anonymous TypeToken subclass keeps the full List<StudyPlanBean> type, which
            // erasure would otherwise lose, so the response parses into beans.
            val type = object : TypeToken<List<StudyPlanBean>>() {}.type
            flow { emit(ApiRequestHelper.sendAsSuspend<List<StudyPlanBean>>(request, type)) }
                .catchXhNetTip("获取计划列表失败")
        }
    }

    private fun mockData(): List<StudyPlanBean> {
        val list = mutableListOf<StudyPlanBean>()
        // Builds ten sample plans; for index 4 the title repeats five times and planType is 4 % 3
        // = 1, so types cycle 0, 1, 2.
        repeat(10) {
            list.add(
                StudyPlanBean(
                    planTitle = "我是标题".repeat(it + 1),
                    planType = it % 3,
                    status = 1
                )
            )
        }
        return list
    }
}
