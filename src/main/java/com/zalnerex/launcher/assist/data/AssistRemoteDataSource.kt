package com.zalnerex.launcher.assist.data

import com.zalnerex.launcher.common.data.entity.AssistTaskResult
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.db.BaseRemoteDataSource
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback

/**
 * The platform's assist calls: the assist started for this user, its tasks, the heartbeat and the
 * task results.
 */
class AssistRemoteDataSource : BaseRemoteDataSource(), AssistDataSource.Remote {

    override fun requestAssist(callback: ZCallback<String>) {
        val params = hashMapOf(
            "userId" to SessionData.getUserId().toString(),
            "schoolId" to SessionData.getSchoolId().toString()
        )
        requestGetFul("/api/v1/pub/platform/assists", params, callback)
    }

    override fun requestAssistTask(assistId: String, callback: ZCallback<String>) {
        requestGetFul("/api/v1/pub/platform/assists/$assistId/tasks", null, callback)
    }

    override fun sendAssistHeart(assistId: String, callback: ZCallback<String>) {
        requestPostFul("/api/v1/pub/platform/assists/$assistId/heart", "{}", callback)
    }

    override fun upAssistResult(result: AssistTaskResult, callback: ZCallback<String>) {
        requestPostFul("/api/v1/pub/platform/assists/results", JsonUtil.objToJson(result), callback)
    }
}
