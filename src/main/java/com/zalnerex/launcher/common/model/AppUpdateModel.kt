/*
 * Declares the app update contract for the MDM app, the helper itself, all user apps, or a
 * caller-chosen set. Each update call reports through three callbacks: progress with a Float and a
 * message, next to continue, and error with the failing AppUpdateTask (which may be null), a code
 * and a message. Update tasks are built from AppInfo lists. They are then downloaded,
 * pre-downloaded or stopped, saved, and looked up by package name or type.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.data.entity.AppConfig
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.data.entity.AppUpdateTask

interface AppUpdateModel {
    /**
     * Only this variant's next callback receives a Boolean, named isDeviceOwner.
     */
    fun updateMDM(
        progress: (progress: Float, msg: String) -> Unit,
        next: (isDeviceOwner: Boolean) -> Unit,
        error: (appUpdateTask: AppUpdateTask?, code: String, msg: String) -> Unit
    )

    /**
     * log: 更新小助手
     */
    fun updateSelf(
        progress: (progress: Float, msg: String) -> Unit,
        next: () -> Unit,
        error: (appUpdateTask: AppUpdateTask?, code: String, msg: String) -> Unit
    )

    /**
     * log: 更新用户应用
     */
    fun updateAllApps(
        progress: (progress: Float, msg: String) -> Unit = { _, _ -> },
        next: () -> Unit = {},
        error: (appUpdateTask: AppUpdateTask?, code: String, msg: String) -> Unit = { _, _, _ -> }
    )

    /**
     * 小助手和其他应用更新方法
     */
    fun updateSomeApps(
        getApps: () -> List<AppInfo>,
        progress: (Float, String) -> Unit = { _, _ -> },
        next: () -> Unit = {},
        error: (AppUpdateTask?, String, String) -> Unit = { _, _, _ -> }
    )

    fun updateAppTask(appList: List<AppInfo>): List<AppUpdateTask>

    fun downloadApp(appUpdateTask: AppUpdateTask, addToFirst: Boolean)

    fun preDownloadApp(appUpdateTask: AppUpdateTask)

    fun stopDownloadApp(appUpdateTask: AppUpdateTask)

    fun saveAppUpdateTask(appUpdateTask: AppUpdateTask)

    fun saveAppUpdateTasks(appUpdateTasks: List<AppUpdateTask>)

    fun getAppConfig(packageName: String): AppConfig?

    fun getAppUpdateTask(packageName: String): AppUpdateTask?

    fun getAppUpdateTaskByType(packageName: String, type: Int): AppUpdateTask?

    fun getUnFinishAppUpdateTask(): List<AppUpdateTask>

    val installPauseAppUpdateTask: List<AppUpdateTask>

    fun updateUnFinishAppsWithoutSelf(taskList: List<AppUpdateTask>)
}
