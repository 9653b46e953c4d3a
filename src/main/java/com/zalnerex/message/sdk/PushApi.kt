/*
 * Public entry point: lifecycle calls are queued on PushTaskExecutor as commands, while
 * isConnected queries PushCore directly.
 */
package com.zalnerex.message.sdk

import com.zalnerex.message.sdk.task.PushTaskExecutor
import com.zalnerex.message.utils.PnLog

/**
 * 推送对外接口
 *
 */
object PushApi {
    /**
     * 初始化推送服务
     */
    @Synchronized
    fun initialize(config: PushConfig) {
        PnLog.i(PushConstants.TAG, "初始化推送")
        // The config must be stored before the initialize command runs, because
        // PushCore.initialize reads it from PushConstants.
        PushConstants.pushConfig = config
        // Pending tasks are dropped so work queued for an earlier config does not run after
        // re-initialization.
        PushTaskExecutor.clearAll()
        // 任务类型1：连接
        PushTaskExecutor.execute(PushCmd.CMD_INITIALIZE, 0)
    }

    /**
     * 关闭服务
     */
    fun closeSocket() {
        //清空任务队列
        PushTaskExecutor.clearAll()
        // 任务类型2：关闭
        PushTaskExecutor.execute(PushCmd.CMD_CLOSE, 0)
    }

    /**
     * 是否连接
     * @return
     */
    fun isConnected(): Boolean {
        return PushCore.isConnected()
    }

    /**
     * 拉取离线消息
     */
    fun pullOfflineMessage(){
        // 任务类型5：拉取离线消息
        PushTaskExecutor.execute(PushCmd.CMD_PULL_OFFLINE_MSG, 0)
    }
}
