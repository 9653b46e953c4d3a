/*
 * Schedules the launcher's app-related background work: periodic checks registered as looper
 * tasks, delayed uploads of install and update results, and a shared multi-slot apk download task.
 * runLooperTask registers three looper tasks. Each one's filter gates its run: one starts the
 * storage statistics service, one triggers the result uploads, and one checks for logs to report
 * automatically. The uploads go through notifyUploadAppInstallResult and
 * notifyUploadAppUpdateResult. Both do nothing unless the system authority allows status upload,
 * and both post a runnable that moves the network work onto an IO thread.
 */
package com.zalnerex.launcher.application.util

import android.content.Intent
import com.xh.xhcore.common.http.strategy.LogUtils
import com.zalnerex.launcher.application.data.AppRepository
import com.zalnerex.launcher.application.storage.AppStorageService
import com.zalnerex.launcher.application.storage.AutoLogReportManager
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.data.entity.SysAuthority
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.LauncherSPUtil
import com.zalnerex.launcher.data.util.plugins.LooperTask
import com.zalnerex.launcher.data.util.plugins.TaskPlugins
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zaze.utils.task.Task
import com.zaze.utils.task.TaskAsyncMulti

/**
 *  应用相关任务：
 *  上传APP安装、更新结果，统计APP空间，自动上传日志，以及apk下载
 */
object AppTaskPlugins {
    /**
     * One task instance is shared by all callers of downloadApp.
     */
    private val downloadAppTask: TaskAsyncMulti<Any> = Task.create("launcher_download_apk").executeOnAsyncMulti()   // apk下载
    private val uploadAppInstallResultTask = Runnable {
        ThreadPlugins.runInIoThread(Runnable {
            val appRepository = AppRepository()
            appRepository.uploadAppInstallResult(appRepository.getNeedUploadInstalledStatus(), null)
        })
    }                                                                                              // 上传应用安装结果
    /**
     * Read lazily on the first notify call and then kept for the life of the process.
     */
    private val sysAuthority: SysAuthority by lazy { ModelFactory.getSystemModel().getSysAuthority() }
    private val uploadAppUpdateResultTask = Runnable {
        ThreadPlugins.runInIoThread(Runnable {
            val appRepository = AppRepository()
            appRepository.uploadAppUpdateResult(appRepository.getNeedUploadUpdateStatus(), null)
        })
    }                                                                                              // 上传应用更新结果

    private val appStorageTask = object : LooperTask() {
        override fun filter(): Boolean {
            // Avoids starting the service again while a previous statistics run is still loading.
            return !AppStorageService.isLoading.get()
        }

        override fun run() {
            val intent = Intent(XhApplication.getInstance(), AppStorageService::class.java)
            try {
                // startService can throw, so the failure is logged instead of crashing the looper.
                XhApplication.getInstance().startService(intent)
            } catch (tr: Throwable) {
                LogUtils.e("[Lc]::Error", "启动AppStorageService服务失败 ", tr)
            }
        }
    }                                                       //统计APP空间使用的大小。
    private val appUploadTask = object : LooperTask() {
        override fun filter(): Boolean {
            return SessionData.isLogin() && needCheck(LauncherSPUtil.getCheckUpdateTime())
        }

        override fun run() {
            MyLog.i("[Lc]::Debug", "执行检查应用更新")
            notifyUploadAppInstallResult()
            notifyUploadAppUpdateResult()
        }

        private fun needCheck(checkTime: Long): Boolean {
            // Runs under FAST_DEBUG, or when a check time is recorded and more than 28800000 ms (8
            // hours) have passed in either direction. A check time of 0 or less never triggers
            // without FAST_DEBUG.
            return Permission.checkPermission(Permission.FAST_DEBUG) || checkTime > 0 && Math.abs(System.currentTimeMillis() - checkTime) > 28800000L
        }

    }

    private val AutoLogUploadTask = object : LooperTask() {
        override fun filter(): Boolean {
            return needCheck(LauncherSPUtil.getCheckAutoLogUploadTime())
        }

        override fun run() {
            MyLog.i("[Lc]::Debug", "执行检查是否有需要自动上传的日志任务")
            AutoLogReportManager.checkLocalTaskWithAutoLogReportAsync()
        }

        private fun needCheck(checkTime: Long): Boolean {
            // Unlike the update check, a missing check time triggers at once; after that the
            // interval is 300000 ms (5 minutes) unless FAST_DEBUG is set.
            return if (checkTime <= 0) {
                true
            } else {
                Permission.checkPermission(Permission.FAST_DEBUG) || checkTime > 0 && Math.abs(System.currentTimeMillis() - checkTime) > 300000L
            }
        }
    }



    @JvmStatic
    fun notifyUploadAppInstallResult() {
        if (sysAuthority.uploadAppStatus) {
            MyLog.d("[Lc]::App", "延迟执行上传APP安装结果")
            // The runnable is passed with a delay, and it only hands the upload to an IO thread.
            TaskPlugins.postTask(uploadAppInstallResultTask, getDelayMillis())
        }

    }

    @JvmStatic
    fun notifyUploadAppUpdateResult() {
        if (sysAuthority.uploadAppStatus) {
            MyLog.d("[Lc]::App", "延迟执行上传APP更新结果")
            TaskPlugins.postTask(uploadAppUpdateResultTask, getDelayMillis())
        }
    }


    @JvmStatic
    fun downloadApp(): TaskAsyncMulti<Any> {
        // Each call reapplies these limits to the same shared task and returns it.
        downloadAppTask.setMax(2)
                .setNotifyCount(1)
        return downloadAppTask
    }

    private fun getDelayMillis(): Long {
        // Example: a 2C client waits 2000 ms even with FAST_DEBUG, a FAST_DEBUG client waits 15000
        // ms, and any other client waits 300000 ms.
        return when {
            ClientConfig.is2C() -> 2000L
            Permission.checkPermission(Permission.FAST_DEBUG) -> 15000L
            else -> 300000L
        }
    }

    fun runLooperTask() {
        TaskPlugins.addLooperTask(appStorageTask)
        TaskPlugins.addLooperTask(appUploadTask)
        TaskPlugins.addLooperTask(AutoLogUploadTask)
    }
}
