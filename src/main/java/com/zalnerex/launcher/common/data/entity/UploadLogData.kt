package com.zalnerex.launcher.common.data.entity

/**
 * 上传日志参数
 *
 * @param logUrl 日志地址
 * @param taskId 上传日志唯一id
 * @param mdmVersionName 当前版本号
 * @param osDisplay 当前系统
 */
data class UploadLogData(var logUrl: String,
                         var taskId: Long,
                         var mdmVersionName: String?,
                         var osDisplay: String?) {

    /**
     * Quotes logUrl so its bounds show in logs; the other fields print bare.
     */
    override fun toString(): String {
        return "UploadLogData(logUrl='$logUrl', taskId=$taskId, mdmVersionName=$mdmVersionName, osDisplay=$osDisplay)"
    }
}
