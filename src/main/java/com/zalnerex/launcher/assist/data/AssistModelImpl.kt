package com.zalnerex.launcher.assist.data

import android.content.Context
import com.zalnerex.launcher.assist.AssistManager
import com.zalnerex.launcher.assist.AssistNotify
import com.zalnerex.launcher.assist.AssistOperate
import com.zalnerex.launcher.common.data.entity.AssistTaskResult
import com.zalnerex.launcher.common.model.AssistModel
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback

/**
 * Remote assist: the assist service is bound through AssistManager; the platform calls go to the
 * remote data source (requestAssist must not go back through AssistManager.requestAssist, which
 * calls this).
 */
class AssistModelImpl : AssistModel {
    private val remoteDataSource: AssistDataSource.Remote = AssistRemoteDataSource()

    override fun bindAssistService(context: Context) {
        AssistManager.bindAssist(context)
    }

    override fun unBindAssistService(context: Context) {
        AssistManager.unBindAssist(context)
    }

    override fun requestAssist(callback: ZCallback<String>?) {
        remoteDataSource.requestAssist(callback ?: object : ZCallback<String>() {})
    }

    override fun requestAssistTask(assistId: String, callback: ZCallback<String>?) {
        remoteDataSource.requestAssistTask(assistId, callback ?: object : ZCallback<String>() {})
    }

    override fun sendAssistMessage(assistNotify: String) {
        AssistManager.sendAssistMessage(assistNotify)
    }

    override fun sendAssistHeart(assistId: String, callback: ZCallback<String>?) {
        remoteDataSource.sendAssistHeart(assistId, callback ?: object : ZCallback<String>() {})
    }

    override fun upAssistResult(result: AssistTaskResult, callback: ZCallback<String>?) {
        remoteDataSource.upAssistResult(result, callback ?: object : ZCallback<String>() {})
    }

    override fun quitAssist() {
        AssistManager.sendAssistMessage(JsonUtil.objToJson(AssistNotify().apply { operate = AssistOperate.QUIT }))
    }
}
