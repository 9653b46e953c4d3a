/*
 * Handles the launcher's app update and removal tasks. Incoming task lists are filtered by
 * permission, an exclusion list and updateAppFilter; then each app is either uninstalled at once
 * or queued as a download task on the AppTaskPlugins download queue. appDownloadTasks, keyed by
 * package name and guarded by synchronizing on itself, holds the pending downloads:
 * pushDownloadTask adds entries, and success, failure or a stop removes them. A download first
 * rechecks that an update is needed, then goes through DownloadManager with a
 * DownloadAppInterceptor, and a finished file goes to AppInstallManager's install pool. Status
 * changes go through postUpdateStatus, which always informs the UI and also persists any status
 * other than DOWNLOADING on an IO thread.
 */
package com.zalnerex.launcher.application.util

import android.text.TextUtils
import com.xh.xhcore.common.util.XHStringUtil
import com.zalnerex.launcher.application.data.AppRepository
import com.zalnerex.launcher.application.util.interceptor.DownloadAppInterceptor
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.constants.anno.ProgramType
import com.zalnerex.launcher.common.constants.anno.UpdateStatus
import com.zalnerex.launcher.common.constants.anno.UpdateLevel
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.data.entity.AppUpdateStatus
import com.zalnerex.launcher.common.data.entity.AppUpdateTask
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.common.download.DownloadCallback
import com.zalnerex.launcher.common.download.DownloadManager
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.download.downloadCallback
import com.zalnerex.launcher.common.http.download.md5
import com.zalnerex.launcher.common.http.download.savePath
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.common.util.CameraUtils
import com.zalnerex.launcher.common.util.DeviceModelUtil
import com.zalnerex.launcher.common.util.GalleryUtils
import com.zalnerex.launcher.common.util.StartSpecialPackageNameUtils
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.box.BoxManager
import com.zalnerex.launcher.data.util.LauncherUtil
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zaze.utils.AppUtil
import com.zaze.utils.FileUtil
import com.zaze.utils.ZStringUtil
import com.zaze.utils.task.TaskEntity

object AppUpdateManager {

    private const val TAG = "[Lc]::App"
    private const val DOWNLOAD_TAG = "[Lc]::Download"

    /**
     * Receives every UI notification through postToUI as package name, status and integer
     * progress.
     */
    private val appProgressHandler = AppProgressHandler.getInstance()
    /**
     * Keyed by package name, so at most one pending download exists per package; the linked order
     * means stopAllDownloadTasks stops tasks in the order they were added. Every access below
     * synchronizes on this map.
     */
    internal val appDownloadTasks = LinkedHashMap<String, AppUpdateTask>() // 下载任务

    /**
     * The default accepts every task. It is consulted only for type 0 (update) tasks in
     * executeAppUpdateTask, so replacing it can veto updates but not deletions.
     */
    var updateAppFilter: (AppUpdateTask) -> Boolean = { true }

    /**
     * Built on first access. A set drops duplicate packages before it becomes a list. Packages
     * listed here are skipped for both update and delete tasks.
     */
    private val noNeedUpdateList by lazy {
        val list = mutableSetOf(CameraUtils.xhCamera, GalleryUtils.xhGallery)
        list.addAll(StartSpecialPackageNameUtils.getSpecialPackages())
        list.toList()
    }

    /**
     * 执行应用更新任务
     */
    @JvmStatic
    fun executeAppUpdateTask(taskList: List<AppUpdateTask>) {
        // Without this permission no new task is queued, but the download queue is still started
        // below, so downloads queued earlier continue.
        if (Permission.checkPermission(Permission.AUTO_UPDATE_APP)) {
            //判断是否自动删除应用
            val uninstallApp = ModelFactory.getSystemModel().getSysAuthority().autoUninstallApp
            taskList.filter {
                !noNeedUpdateList.contains(it.packageName)
            }.forEach {
                // Type 0 is an update and type 1 a deletion; any other type is ignored.
                when (it.type) {
                    // 更新任务
                    0 -> {
                        if (updateAppFilter(it)) {
                            pushAppUpdateTask(it)
                        }
                    }
                    // 删除任务
                    1 -> if (uninstallApp) {
                        pushAppDeleteTask(it)
                    }
                    else -> {}
                }
            }
        } else {
            MyLog.w(TAG, "没有执行更新应用操作权限! ")
        }

        // When the interceptor is busy the queue is not started here; the running download's
        // callbacks call notifyDAI when it ends, which starts the next one.
        if (DownloadAppInterceptor.isIdle()) { // 下载拦截器空闲时执行下载队列
            AppTaskPlugins.downloadApp().execute()
        }
    }

    /**
     * 处理需要删除的应用
     */
    private fun pushAppDeleteTask(appUpdateTask: AppUpdateTask) {
        val packageName = appUpdateTask.packageName
        val versionCode = appUpdateTask.versionCode
        // The launcher's own package and two other fixed packages are never uninstalled.
        if (XHStringUtil.equals(packageName, XhApplication.getInstance().packageName)
                || XHStringUtil.equals(packageName, "com.zhitongyun.wifimanager")
                || XHStringUtil.equals(packageName, "com.zalnerex.settings")) {
            return
        }
        // Tasks with an empty package name or a version code of zero or less are dropped.
        if (XHStringUtil.isEmpty(packageName) || versionCode <= 0) {
            return
        }
        MyLog.i(TAG, ZStringUtil.format("添加应用删除任务（%s : %s）", packageName, versionCode))

        val localVersion = ApplicationManager.getAppShortcut(packageName)
        MyLog.i(TAG, "localVersion=${localVersion.versionCode.toInt()},versionCode=${versionCode}")

        // The code does not check the uninstall result here; the task is marked finished, shown at
        // 100 and recorded with install type 3 directly afterwards.
        AppInstallManager.unInstallApp(packageName)
        // 3: 删除类型；101: 安装成功
        appUpdateTask.updateType = 3
        appUpdateTask.status = UpdateStatus.FINISH
        postUpdateStatus(appUpdateTask, UpdateStatus.FINISH, 100.0)
        postInstallStatus(packageName, versionCode, 3)
    }

    /**
     * 处理需要更新的应用
     */
    private fun pushAppUpdateTask(appUpdateTask: AppUpdateTask) {
        // processAppUpdateTask returns null when the installed app needs no update, so nothing is
        // queued in that case.
        if (null != appUpdateTask.packageName) {
            processAppUpdateTask(appUpdateTask)?.apply {
                // Force-level updates go to the head of the download queue.
                pushDownloadTask(this, appUpdateTask.updateLevel == UpdateLevel.FORCE.ordinal)
            }
        }
    }

    /**
     * @return
     * 需要下载时返回该任务，不需要下载时返回 null
     */
    private fun processAppUpdateTask(appUpdateTask: AppUpdateTask): AppUpdateTask? {
        val packageName = appUpdateTask.packageName
        val versionCode = appUpdateTask.versionCode
        MyLog.i(TAG, "检查应用 ${appUpdateTask.appName}($packageName|$versionCode) 是否需要更新")
        // When an update is needed the task is shown as WAITING at 0. Otherwise it is shown as
        // FINISH at 100, install type 1 is recorded, and null tells callers not to download.
        if (appUpdateTask.checkNeedUpdate()) {
            postUpdateStatus(appUpdateTask, UpdateStatus.WAITING, 0.0)
        } else {
            postUpdateStatus(appUpdateTask, UpdateStatus.FINISH, 100.0)
            postInstallStatus(packageName, versionCode, 1)
            return null
        }
        return appUpdateTask
    }

    /**
     * 添加应用下载任务
     *
     * @param appUpdateTask
     */
    @JvmStatic
    fun pushDownloadTask(appUpdateTask: AppUpdateTask, addFirst: Boolean = false) {
        val packageName = appUpdateTask.packageName
        val versionCode = appUpdateTask.versionCode
        // The same guard as for deletions: no package name or a non-positive version means nothing
        // is queued.
        if (XHStringUtil.isEmpty(packageName) || versionCode <= 0) {
            return
        }
        // Only one pending download per package name is allowed. A second task for the same
        // package is dropped, even if its version differs, until the first one succeeds, fails or
        // is stopped.
        // 添加到下载中
        if (synchronized(appDownloadTasks) { appDownloadTasks[packageName] ?: appDownloadTasks.put(packageName, appUpdateTask) } != null) {
            MyLog.i(TAG, appUpdateTask.appName + "[" + appUpdateTask.packageName + "] 下载任务已经存在，不重复添加！")
            return
        }

        MyLog.i(TAG, "添加应用下载任务（$packageName : $versionCode）")
        postUpdateStatus(appUpdateTask, UpdateStatus.WAITING, 0.0)
        // The id has the form "download_<package>_<version>", for example
        // "download_com.example.app_12". stopDownloadApp rebuilds the same string to remove the
        // entity, so both places must keep the same format.
        val taskEntity: TaskEntity = object : TaskEntity(
                "download_" + packageName + "_" + versionCode) {
            // Runs when the queue executes this entity. downloadAndInstall already posts statuses
            // and fills the install pool, so these callbacks only free the package's slot and
            // restart the queue.
            public override fun onExecute(entity: TaskEntity) {
                downloadAndInstall(appUpdateTask, object : DownloadCallback {
                    override fun onStart(id: Int) {
                    }

                    override fun onProgress(id: Int, fileTotalSize: Double, fileDownSize: Double,
                                            percent: String?) {
                    }

                    override fun onSuccess(id: Int, path: String?, msg: String) {
                        // Restarts the queue before the slot is freed; the queue only moves on if
                        // the interceptor reports idle.
                        notifyDAI()
                        MyLog.i(DOWNLOAD_TAG, "下载完成 >>> " + appUpdateTask.appName)
                        synchronized(appDownloadTasks) { appDownloadTasks.remove(packageName) }
                    }

                    override fun onFailed(id: Int, code: Int, msg: String?, savePath: String) {
                        notifyDAI()
                        synchronized(appDownloadTasks) { appDownloadTasks.remove(packageName) }
                    }
                })
            }
        }
        // A task marked for first download or a forced update jumps ahead of normal tasks.
        if (appUpdateTask.isMarkFirstDownLoad || addFirst) {
            MyLog.i(DOWNLOAD_TAG, "首先下载 >>> " + appUpdateTask.appName)
            AppTaskPlugins.downloadApp().pushToHead(taskEntity)
        } else {
            AppTaskPlugins.downloadApp().push(taskEntity)
        }
    }

    /**
     * 停止全部下载任务
     */
    fun stopAllDownloadTasks() {
        // Each task is stopped and the map is then cleared, all while holding the lock, so no new
        // task for the same package can be inserted between the two steps.
        synchronized(appDownloadTasks) {
            for ((_, value) in appDownloadTasks) {
                stopDownloadApp(value)
            }
            appDownloadTasks.clear()
        }
    }

    /**
     * 停止指定的下载任务
     *
     * @param stopMap
     */
    fun stopDownloadTasks(stopMap: Map<String, out AppInfo>?) {
        // A null or empty map does nothing. Only the keys (package names) are used, and packages
        // with no pending download are skipped.
        if (null == stopMap || stopMap.isEmpty()) {
            return
        }
        for (it in stopMap) {
            // The task is removed under the lock, and the stop runs outside it.
            val appUpdateTask = synchronized(appDownloadTasks) { appDownloadTasks.remove(it.key) }
            appUpdateTask?.apply { stopDownloadApp(this) }
        }
    }

    /**
     * 停止指定下载任务
     *
     * @param appUpdateTask
     */
    fun stopDownloadApp(appUpdateTask: AppUpdateTask) {
        MyLog.d(DOWNLOAD_TAG,
                "停止应用下载: " + appUpdateTask.appName + "[" + appUpdateTask.packageName + "]")
        // Removes the queued entity by its rebuilt id and stops any active transfer by URL; a null
        // URL is passed as an empty string. The task is then shown as paused at 0.
        AppTaskPlugins.downloadApp()
                .removeTask("download_" + appUpdateTask.packageName + "_" + appUpdateTask.versionCode)
        DownloadManager.stopDownload(appUpdateTask.downloadUrl ?: "")
        postUpdateStatus(appUpdateTask, UpdateStatus.DOWNLOAD_PAUSE, 0.0)
    }

    /**
     * Wraps the caller's callback: each event first posts a status, then forwards to the caller.
     * Success also puts the task into the install pool after forwarding.
     */
    fun downloadAndInstall(appUpdateTask: AppUpdateTask, callback: DownloadCallback?) {
        downloadApp(appUpdateTask, object : DownloadCallback {
            override fun onStart(id: Int) {
                postUpdateStatus(appUpdateTask, UpdateStatus.DOWNLOAD_START, 0.0)
                callback?.onStart(id)
            }

            override fun onProgress(id: Int, fileTotalSize: Double, fileDownSize: Double,
                                    percent: String?) {
                postUpdateStatus(appUpdateTask, UpdateStatus.DOWNLOADING,
                        99.0f * fileDownSize / fileTotalSize)
                callback?.onProgress(id, fileTotalSize, fileDownSize, percent)
            }

            override fun onSuccess(id: Int, path: String?, msg: String) {
                postUpdateStatus(appUpdateTask, UpdateStatus.DOWNLOAD_FINISH, 100.0)
                callback?.onSuccess(id, path, msg)
                AppInstallManager.addToInstallPool(appUpdateTask) // 放入到安装池
            }

            override fun onFailed(id: Int, code: Int, msg: String?, savePath: String) {
                if (code == 107001301) {
                    // 该错误码按取消处理
                    postUpdateStatus(appUpdateTask, UpdateStatus.DOWNLOAD_PAUSE, 0.0)
                } else {
                    postUpdateStatus(appUpdateTask, UpdateStatus.DOWNLOAD_FAILED, 0.0)
                }
                // The caller is told about the failure in both cases, paused or failed.
                callback?.onFailed(id, code, msg, savePath)
            }
        })
    }

    /**
     * 仅下载，不参与应用的安装
     *
     * @param appUpdateTask 需要下载的任务
     */
    private fun downloadApp(appUpdateTask: AppUpdateTask, callback: DownloadCallback?) {
        // The need for an update is checked again at download time. When the app is already
        // current, onSuccess is called with id 1 and the message in place of a path. Through
        // downloadAndInstall this still posts DOWNLOAD_FINISH and adds the task to the install
        // pool.
        processAppUpdateTask(appUpdateTask)?.let {
            realDownloadApp(it, callback)
        } ?: run {
            MyLog.i(DOWNLOAD_TAG, "当前已是最新版本")
            callback?.onSuccess(1, "当前已是最新版本", "当前已是最新版本")
        }
    }

    fun realDownloadApp(appUpdateTask: AppUpdateTask, callback: DownloadCallback?) {
        // md5, savePath and downloadCallback are extension properties on the builder; the request
        // carries the task's checksum, target file and callback to DownloadManager.
        val builder = LRequest.Builder().url(appUpdateTask.downloadUrl)
        builder.md5 = appUpdateTask.md5
        builder.savePath = appUpdateTask.savePath
        builder.downloadCallback = callback
        val request = builder.build()
        // Each download gets its own DownloadAppInterceptor for this task; the interceptor's idle
        // state controls when the queue moves on.
        val interceptors = arrayListOf(DownloadAppInterceptor(appUpdateTask))
        DownloadManager.downloadFromBox(request, interceptors)
    }

    @JvmStatic
    fun notifyDAI() {
        // Only starts the next queued download when no download is held by the interceptor.
        if (DownloadAppInterceptor.isIdle()) {
            AppTaskPlugins.downloadApp().notifyExecute()
        }
    }

    /**
     * 应用更新进度回调
     *
     * @param appUpdateTask
     * @param updateStatus  状态
     * @param progress      进度
     */
    fun postUpdateStatus(appUpdateTask: AppUpdateTask, updateStatus: Int,
                         progress: Double) {
        val packageName = appUpdateTask.packageName
        val versionCode = appUpdateTask.versionCode
        // The UI always gets the progress truncated to an integer, so 99.7 becomes 99 and the -1.0
        // from pre-download becomes -1.
        postToUI(packageName, updateStatus, progress.toInt())
        // 下载进度只通知界面，不保存
        if (updateStatus == UpdateStatus.DOWNLOADING) {
            return
        }

        // The status field is set on the task object inside this IO block, so it changes after
        // this method returns, not before.
        ThreadPlugins.runInIoThread {
            val appRepository = AppRepository()
            appUpdateTask.status = updateStatus
            ModelFactory.getAppUpdateModel().saveAppUpdateTask(appUpdateTask)
            // For remote tasks, the stored AppUpdateStatus for this package and version is updated
            // from the task, or a new one is created if none exists; it is saved and an upload of
            // results is then requested.
            if (appUpdateTask.isRemoteTask) {
                val appUpdateStatus = appRepository.getAppUpdateStatus(packageName, versionCode)?.also {
                    it.fromTask(appUpdateTask)
                } ?: run {
                    AppUpdateStatus().also {
                        it.fromTask(appUpdateTask)
                    }
                }
                appRepository.saveAppUpdateStatus(appUpdateStatus)
                AppTaskPlugins.notifyUploadAppUpdateResult()
            }

            // When a third-party app's update task is finished, its downloaded package file is
            // deleted. A failed deletion is only logged.
            if (appUpdateTask.programType == ProgramType.THIRD_PARTY_APP
                    && appUpdateTask.isUpdateTask && appUpdateTask.isFinish) { // 如果是第三方应用
                val savePath = appUpdateTask.savePath
                try {
                    FileUtil.deleteFile(savePath)
                    MyLog.i(TAG, "删除三方应用的安装包 " + appUpdateTask.appName
                            + "(" + packageName + "): " + savePath)
                } catch (e: Exception) {
                    MyLog.e(TAG, "删除三方应用的安装包 " + appUpdateTask.appName
                            + "(" + packageName + "): " + savePath + " 错误:", e)
                }
            }
        }
    }

    /**
     * 按包名更新应用状态
     *
     * @param packageName 包名
     * @param versionCode 版本号
     */
    @JvmStatic
    fun postUpdateStatus(packageName: String, versionCode: Int, updateStatus: Int, progress: Double) {
        // A stored task for the package keeps its previous version in oldVersionCode before taking
        // the new one; for example, stored 10 called with 12 gives oldVersionCode 10 and
        // versionCode 12. Without a stored task, only the UI is told.
        val task: AppUpdateTask? = ModelFactory.getAppUpdateModel().getAppUpdateTask(packageName)
        task?.apply {
            oldVersionCode = this.versionCode
            this.versionCode = versionCode
            postUpdateStatus(this, updateStatus, progress)
        } ?: run {
            postToUI(packageName, updateStatus, progress.toInt())
        }
    }

    private fun postToUI(packageName: String, updateStatus: Int, progress: Int) {
        appProgressHandler.post(packageName, updateStatus, progress)
    }

    @JvmStatic
    fun getUpdateTask(packageName: String): AppUpdateTask? {
        return ModelFactory.getAppUpdateModel().getAppUpdateTask(packageName)
    }

    /**
     * @param packageName
     * @param versionCode
     * @param updateType  安装类型
     */
    @JvmStatic
    fun postInstallStatus(packageName: String, versionCode: Int,
                          updateType: Int) {
        // Runs on an IO thread. The record is rewritten only if its type or version differs, or if
        // its upload status is not yet 3; the upload notification is sent in every case.
        ThreadPlugins.runInIoThread {
            val shortcut = ApplicationManager.getAppShortcut(packageName)
            val appRepository = AppRepository()
            val appInstalledStatus = appRepository.getAppInstalledStatus(packageName)
            // 3: 已上传成功
            if (appInstalledStatus.type != updateType
                    || appInstalledStatus.uploadStatus != 3
                    || appInstalledStatus.versionCode != versionCode.toLong()) {
                appInstalledStatus.oldVersionCode = appInstalledStatus.versionCode
                appInstalledStatus.versionCode = versionCode.toLong()
                appInstalledStatus.type = updateType
                appInstalledStatus.installTime = shortcut.firstInstallTime
                // For a deletion (type 3) the change time is now; otherwise it is the app's last
                // update time from its shortcut.
                if (updateType == 3) {
                    appInstalledStatus.changeAt = System.currentTimeMillis()
                } else {
                    appInstalledStatus.changeAt = shortcut.lastUpdateTime
                }
                // Resetting the upload status to 1 takes the record out of the uploaded state 3,
                // so the changed record is picked up again.
                appInstalledStatus.uploadStatus = 1
                appRepository.saveAppInstalledStatus(appInstalledStatus)
            }
            AppTaskPlugins.notifyUploadAppInstallResult()
        }
    }

    /**
     * 检查静默安装
     *
     * @param packageName
     * @param versionCode 需要更新的版本
     * @return true 表示需要安装，false 表示不需要安装
     */
    fun checkSelfOrLauncher(appName: String?, packageName: String, versionCode: Int): Boolean {
        // Both the launcher-update permission and a matching user type are required before any
        // versions are compared.
        if (!Permission.checkPermission(Permission.AUTO_UPDATE_LAUNCHER)) {
            MyLog.i(TAG, "跳过更新,客户端没有更新" + appName + "(" + packageName + ")权限")
            return false
        }
        if (!LauncherUtil.isUserTypeMatched()) {
            return false
        }

        val repository = AppRepository()
        val currentVersionCode = AppUtil.getAppVersionCode(XhApplication.getInstance(), packageName)
        val log = appName + packageName + "(" + currentVersionCode + " >> " + versionCode + ")"
        // For example, installed 5 and target 7 returns true and saves the record with upload
        // status 0 and both version fields set to 7.
        if (currentVersionCode < versionCode) {
            MyLog.i(TAG, "$log 需要更新!")
            val appInstalledStatus = repository.getAppInstalledStatus(packageName)
            appInstalledStatus.uploadStatus = 0
            appInstalledStatus.versionCode = versionCode.toLong()
            appInstalledStatus.oldVersionCode = versionCode.toLong()
            repository.saveAppInstalledStatus(appInstalledStatus)
            return true
        } else if (currentVersionCode == versionCode) {
            MyLog.i(TAG, "$log 版本相同不必更新！")
            val appInstalledStatus = repository.getAppInstalledStatus(packageName)
            if (appInstalledStatus.uploadStatus != 3) {
                appInstalledStatus.versionCode = versionCode.toLong()
                appInstalledStatus.type = 2
                appInstalledStatus.uploadStatus = 1
                repository.saveAppInstalledStatus(appInstalledStatus)
                AppTaskPlugins.notifyUploadAppInstallResult()
            }
        } else {
            // A target version lower than the installed one returns false and saves nothing.
            MyLog.w(TAG, "$log 发生版本回退, 不处理！")
        }
        return false
    }

    @JvmStatic
    private fun setEnableResponseApp(packageName: String) {
        if (DeviceSupportCompat.isDeviceSupport() && DeviceModelUtil.isSMP620()
                && TextUtils.equals(packageName, "com.xh.arespunc")) {
            PolicyManager.getApplicationPolicyProxy().setEnableApplication("com.xh.arespunc")
        }
    }

    /**
     * 预下载应用
     *
     * @param appUpdateTask
     */
    fun preDownloadApp(appUpdateTask: AppUpdateTask) {
        // Pre-download needs the box to be enabled and the system authority flag to be set;
        // otherwise it returns after logging.
        if (!BoxManager.isBoxEnable) {
            MyLog.i(DOWNLOAD_TAG, "当前盒子不可用，取消预下载!!")
            return
        }
        if (!ModelFactory.getSystemModel().getSysAuthority().preDownloadApp) {
            //不支持预下载
            MyLog.i(DOWNLOAD_TAG, "当前版本不支持预下载!!")
            return
        }
        MyLog.i(DOWNLOAD_TAG, "开始应用预下载(" + appUpdateTask.packageName
                + " : " + appUpdateTask.versionCode + ")")
        // Calls downloadApp directly, so the file is never added to the install pool. Progress
        // -1.0 reaches the UI as -1, and a successful pre-download is stored as RESULT_PRE_DOWN.
        downloadApp(appUpdateTask, object : DownloadCallback {

            override fun onStart(id: Int) {
            }

            override fun onProgress(id: Int, fileTotalSize: Double, fileDownSize: Double,
                                    percent: String?) {
            }

            override fun onSuccess(id: Int, path: String?, msg: String) {
                postUpdateStatus(appUpdateTask, UpdateStatus.RESULT_PRE_DOWN, -1.0)
            }

            override fun onFailed(id: Int, code: Int, msg: String?, savePath: String) {
                postUpdateStatus(appUpdateTask, UpdateStatus.DOWNLOAD_FAILED, -1.0)
            }
        })
    }
}
