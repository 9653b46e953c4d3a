package com.zalnerex.message.sdk

import android.app.Application
import com.zalnerex.message.utils.PnLog

/**
 * 推送环境配置
 * @property context 上下文
 * @property host 推送域名地址
 * @property port 推送端口
 * @property deviceId 设备号
 * @property accessKey 访问密钥
 * @property securityKey 安全密钥
 * @property heartbeatPeriod 心跳周期
 * @property userId 用户号
 * @property schoolId 学校号
 */
data class PushConfig(
    val context: Application,
    var host: String,
    var port: Int,
    val deviceId: String,
    val accessKey: String,
    val securityKey: String,
    var heartbeatPeriod: Long = 30000L,//心跳包频率默认30秒
    val userId: Long,
    val schoolId: Int
) {
    /**
     * 检测基础配置，基础配置不满足全不进行推送操作
     * @return
     */
    fun checkArgs(): Boolean {
        // Only emptiness is checked. Port, heartbeatPeriod, userId and schoolId pass with any
        // value, e.g. port 0.
        if (host.isEmpty()) {
            PnLog.e(PushConstants.TAG, "推送地址不可为null!!")
            return false
        }
        if (deviceId.isEmpty()) {
            PnLog.e(PushConstants.TAG, "设备号不可为空!!")
            return false
        }
        if (accessKey.isEmpty()) {
            PnLog.e(PushConstants.TAG, "accessKey不可为空!!")
            return false
        }
        if (securityKey.isEmpty()) {
            PnLog.e(PushConstants.TAG, "securityKey不可为空!!")
            return false
        }
        // Checks stop at the first failure, so one call logs at most one error.
        return true
    }
}
