package com.zalnerex.launcher.application.util

import com.zalnerex.launcher.common.data.entity.AppUpdateTask
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import java.util.concurrent.ConcurrentHashMap

/**
 * Installs downloaded packages one at a time (the install thread) and uninstalls packages.
 * Status 21 means installing, 24 a failed install; the package receiver reports success.
 * A retry task is an install whose result is still awaited; it ends when the package arrives.
 */
object AppInstallManager {
    private const val TAG = "[Lc]::App_Install"

    private val retryTasks = ConcurrentHashMap<String, AppUpdateTask>()

    @JvmStatic
    fun addToInstallPool(appUpdateTask: AppUpdateTask) {
        AppUpdateManager.postUpdateStatus(appUpdateTask, 21, 0.0)
        ThreadPlugins.installScheduler().scheduleDirect {
            val savePath = appUpdateTask.savePath
            MyLog.i(TAG, "开始安装 ${appUpdateTask.packageName}: $savePath")
            val installed = try {
                !savePath.isNullOrEmpty() && PolicyManager.getApplicationPolicyProxy().installApplication(savePath)
            } catch (e: Exception) {
                MyLog.e(TAG, "安装失败 ${appUpdateTask.packageName}", e)
                false
            }
            if (!installed) {
                AppUpdateManager.postUpdateStatus(appUpdateTask, 24, 0.0)
            }
        }
    }

    @JvmStatic
    fun addRetryTask(appUpdateTask: AppUpdateTask) {
        appUpdateTask.packageName?.let { retryTasks[it] = appUpdateTask }
    }

    @JvmStatic
    fun removeRetryTask(packageName: String?) {
        packageName?.let { retryTasks.remove(it) }
    }

    @JvmStatic
    fun unInstallApp(packageName: String) {
        ThreadPlugins.installScheduler().scheduleDirect {
            val result = try {
                PolicyManager.getApplicationPolicyProxy().uninstallApplication(packageName)
            } catch (e: Exception) {
                MyLog.e(TAG, "卸载失败 $packageName", e)
                false
            }
            MyLog.i(TAG, "卸载 $packageName: $result")
        }
    }

    /**
     * The package has been installed: its pending install is done.
     */
    fun onAppInstalledUpdate(packageName: String) {
        removeRetryTask(packageName)
    }
}
