package com.zalnerex.launcher.message.push

import com.zalnerex.launcher.common.data.entity.AppUpdateTask

/**
 * 应用升级预下载消息（"app-upgrade-prepare" 的 payload）
 */
class PrepareAppUpgradeNotification {
    var appId: String? = null
    var taskId: String? = null
    var packageName: String? = null
    var appName: String? = null
    var versionName: String? = null
    var versionCode: Int = 0
    var downloadUrl: String? = null
    var md5: String? = null

    /**
     * 转为预下载任务
     */
    fun transformAppUpdateTask(): AppUpdateTask {
        return AppUpdateTask().also {
            it.appId = appId
            it.taskId = taskId
            it.packageName = packageName
            it.appName = appName
            it.versionName = versionName
            it.versionCode = versionCode
            it.downloadUrl = downloadUrl
            it.md5 = md5
            it.needUpdate = true
        }
    }

    override fun toString(): String {
        return "PrepareAppUpgradeNotification(appId=$appId, taskId=$taskId, packageName=$packageName, appName=$appName, versionName=$versionName, versionCode=$versionCode, downloadUrl=$downloadUrl, md5=$md5)"
    }
}
