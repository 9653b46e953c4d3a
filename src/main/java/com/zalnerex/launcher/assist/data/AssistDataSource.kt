/*
 * Declares the contract for assist data: Local has no members, and Remote reports assist status,
 * the task for an assist ID, heartbeats and task-result uploads each as a String through a
 * ZCallback.
 */
package com.zalnerex.launcher.assist.data

import com.zalnerex.launcher.common.data.entity.AssistTaskResult
import com.zaze.utils.ZCallback

interface AssistDataSource {
    interface Local

    interface Remote {
        /**
         * 请求一键辅助状态
         */
        fun requestAssist(callback: ZCallback<String>)

        /**
         * 请求辅助任务
         *
         * @param assistId 一键辅助ID
         */
        fun requestAssistTask(assistId: String, callback: ZCallback<String>)

        /**
         * 发送辅助心跳
         *
         */
        fun sendAssistHeart(assistId: String, callback: ZCallback<String>)

        /**
         * 提交辅助任务结果
         *
         */
        fun upAssistResult(result: AssistTaskResult, callback: ZCallback<String>)
    }
}
