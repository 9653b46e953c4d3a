/*
 * Declares the assist contract. It binds to and unbinds from an assist service using a Context,
 * requests assist data and tasks, sends messages and heartbeats, uploads results and quits.
 * Callback-based requests take a nullable ZCallback<String>.
 */
package com.zalnerex.launcher.common.model

import android.content.Context
import com.zalnerex.launcher.common.data.entity.AssistTaskResult
import com.zaze.utils.ZCallback

/**
 * log: 管理老师小助手逻辑
 *
 */
interface AssistModel {

    fun bindAssistService(context: Context)

    fun unBindAssistService(context: Context)

    fun requestAssist(callback: ZCallback<String>?)

    fun requestAssistTask(assistId: String, callback: ZCallback<String>?)

    fun sendAssistMessage(assistNotify: String)

    fun sendAssistHeart(assistId: String, callback: ZCallback<String>?)

    fun upAssistResult(result: AssistTaskResult, callback: ZCallback<String>?)

    fun quitAssist()

}
