/*
 * Builds a GET request for one student task's quality detail, tagged with the current user id, and
 * wraps it in a cold flow. The flow emits the parsed response and reports failures with a fixed
 * tip.
 */
package com.xh.module.taskrewardstu.modules.taskwards

import com.google.gson.reflect.TypeToken
import com.xh.module.taskrewardstu.base.BaseRequestModel
import com.xh.module.taskrewardstu.http.response.QualityDetailResponse
import com.xh.response.libcommon.extension.catchXhNetTip
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TranscriptsModel : BaseRequestModel() {


    fun getQualityDetailInfo(studentTaskId: String, qualityType: Int): Flow<QualityDetailResponse> {
        // it is the user id that checkUserId hands to this block.
        return checkUserId {
            val builder = getRequest(HttpRequestMethod.GET, "/api/v1/quality/task/detail/info")
                .addParams("studentTaskId", studentTaskId)
                .addParams("qualityType", qualityType)
                .addParams("userId", it)

            val type = object : TypeToken<QualityDetailResponse>() {}.type
            // Nothing is sent until a collector subscribes, and each collection sends the request
            // again.
            flow {
                val response: QualityDetailResponse =
                    ApiRequestHelper.sendAsSuspend(builder, type)
                emit(response)
            }.catchXhNetTip("获取成绩单详情失败")
        }
    }
}
