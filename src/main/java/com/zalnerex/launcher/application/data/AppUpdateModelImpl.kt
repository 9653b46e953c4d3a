/*
 * Refreshes, stores and filters per-package app update tasks, and drives a full update pass: an
 * optional MDM update, then the launcher's own update, then the remaining unfinished tasks.
 * updateAllApps hands an app list to updateSomeApps, which runs on an IO thread, builds and saves
 * tasks with updateAppTask, then chains updateMDM, updateSelf and updateUnFinishAppsWithoutSelf
 * through their next and error callbacks. Downloads go through AppUpdateManager and installs
 * through PolicyManager's application policy proxy. Results reach the caller only through the
 * progress, next and error lambdas, not through return values, so each step must invoke exactly
 * one of them for the chain to move on.
 */
package com.zalnerex.launcher.application.data

import android.content.Intent
import android.text.TextUtils
import com.xh.xhcore.common.base.XhBaseApplication
import com.zalnerex.launcher.application.util.AppInstallManager
import com.zalnerex.launcher.application.util.AppTaskPlugins
import com.zalnerex.launcher.application.util.AppUpdateManager
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.constants.anno.UpdateLevel
import com.zalnerex.launcher.common.constants.anno.UpdateStatus
import com.zalnerex.launcher.common.crash.CrashLevelManager
import com.zalnerex.launcher.common.data.entity.AppConfig
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.data.entity.AppUpdateTask
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.common.download.DownloadCallback
import com.zalnerex.launcher.common.model.AppUpdateModel
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.common.util.DeviceModelUtil
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.ActivityUtil
import com.zalnerex.launcher.data.util.ApplicationUtil
import com.zalnerex.launcher.data.util.CheckDataUtil
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zaze.utils.FileUtil
import com.zaze.utils.ZStringUtil
import java.io.File

class AppUpdateModelImpl : AppUpdateModel {

    /**
     * Single data source instance; every task and config read or write in this class goes through
     * it.
     */
    private val localDataSource: AppLocalDataSource = AppLocalDataSource()

    /**
     * When the task has no id or a non-positive one, it borrows the id of the task already stored
     * for the same package name, so a task built fresh from server data is saved with that
     * record's id; if nothing is stored, the id is left unchanged.
     */
    override fun saveAppUpdateTask(appUpdateTask: AppUpdateTask) {
        if (appUpdateTask != null) {
            if (appUpdateTask.id == null || appUpdateTask.id!! <= 0) {
                val packageName = appUpdateTask.packageName
                val task = getAppUpdateTask(packageName)
                if (task != null) {
                    appUpdateTask.id = task.id
                }
            }
            localDataSource.saveAppUpdateTask(appUpdateTask)
        }
    }

    override fun saveAppUpdateTasks(appUpdateTasks: List<AppUpdateTask>) {
        localDataSource.saveAppUpdateTasks(appUpdateTasks)
    }

    override fun getAppUpdateTask(packageName: String): AppUpdateTask? {
        return localDataSource.getAppUpdateTask(packageName)
    }

    override fun getAppUpdateTaskByType(packageName: String, type: Int): AppUpdateTask? {
        return localDataSource.getAppUpdateTaskByType(packageName, type)
    }

    /**
     * Returns a new list of the stored unfinished tasks, minus any package listed in
     * ClientConfig.platformLevelApps.
     */
    override fun getUnFinishAppUpdateTask(): List<AppUpdateTask> {
        return localDataSource.getUnFinishAppUpdateTask()
            .filterTo(arrayListOf()) {
                !ClientConfig.platformLevelApps.contains(it.packageName)
            }
    }

    /**
     * A getter, so the install-paused list is read from storage and filtered again on every
     * access, with platform-level packages removed as above.
     */
    override val installPauseAppUpdateTask: List<AppUpdateTask>
        get() = localDataSource.getInstallPauseAppUpdateTask()
            .filterTo(arrayListOf()) {
                !ClientConfig.platformLevelApps.contains(it.packageName)
            }

    /**
     * Builds one task per app in input order and saves them all in one batch before returning
     * them. An empty list returns at once without touching storage.
     */
    override fun updateAppTask(appList: List<AppInfo>): List<AppUpdateTask> {
        if (appList.isEmpty()) {
            return emptyList()
        }
        val allTasks = arrayListOf<AppUpdateTask>()
        for (appInfo in appList) {
            // 检查应用安装状态
            val packageName = appInfo.packageName
            // Reuses the stored task after refreshing it from the new AppInfo; only when none is
            // stored is a new AppUpdateTask built from the AppInfo.
            val appUpdateTask = getAppUpdateTask(packageName).run {
                this?.also {
                    it.initAppInfo(appInfo)
                } ?: AppUpdateTask(appInfo)
            }
            // setEnableApplication
            if (appUpdateTask.type == 0) {
                setEnableResponseApp(packageName)
            }
            // The WAITING check below reads the status as it stands after preTaskStatus has run on
            // the task.
            appUpdateTask.preTaskStatus()
            if (appUpdateTask.status == UpdateStatus.WAITING) {
                MyLog.i(TAG, "检测应用安装包，删除多余的安装包 " + appInfo.showAppName + "(" + packageName + ")")
                // 完成之后检测安装包
                val appSaveDir = appUpdateTask.createAppSaveDir(packageName)
                // listFiles returns null when the save directory is missing or is not a directory;
                // in that case no file is deleted.
                val checkFiles = File(appSaveDir).listFiles()
                if (checkFiles != null) {
                    // filterNot keeps the files to delete. For a type 1 task every file goes; for
                    // any other type only a file named exactly the versionCode survives. Example:
                    // versionCode 120, directory holding "120" and "115": type 0 deletes only
                    // "115", type 1 deletes both.
                    for (checkFile in checkFiles
                        .filterNot { appUpdateTask.type != 1 && it.name == appInfo.versionCode.toString() }) {
                        MyLog.i(
                            TAG,
                            "删除多余的安装包 " + appInfo.showAppName + "(" + packageName + "): " + checkFile.absolutePath
                        )
                        FileUtil.deleteFile(checkFile)
                    }
                }
            }
            allTasks.add(appUpdateTask)
        }
        saveAppUpdateTasks(allTasks)
        return allTasks
    }

    /**
     * Does nothing unless the device is supported, the model check isSMP620 passes and the package
     * is com.xh.arespunc; only then is that package enabled through the policy proxy.
     */
    private fun setEnableResponseApp(packageName: String) {
        if (DeviceSupportCompat.isDeviceSupport()) {
            if (DeviceModelUtil.isSMP620()) {
                val pkgArespunc = "com.xh.arespunc"
                if (TextUtils.equals(packageName, pkgArespunc)) {
                    PolicyManager.getApplicationPolicyProxy().setEnableApplication(pkgArespunc)
                }
            }
        }
    }

    override fun getAppConfig(packageName: String): AppConfig? {
        return localDataSource.getAppConfig(packageName)
    }

    override fun preDownloadApp(appUpdateTask: AppUpdateTask) {
        AppUpdateManager.preDownloadApp(appUpdateTask)
    }

    /**
     * Queues the task, at the front when addToFirst is true, then calls notifyDAI once the push is
     * done.
     */
    override fun downloadApp(appUpdateTask: AppUpdateTask, addToFirst: Boolean) {
        AppUpdateManager.pushDownloadTask(appUpdateTask, addToFirst)
        AppUpdateManager.notifyDAI()
    }

    override fun stopDownloadApp(appUpdateTask: AppUpdateTask) {
        AppUpdateManager.stopDownloadApp(appUpdateTask)
    }

    /**
     * Sends next(false) when there is no MDM task, the task is a delete task, checkSelfOrLauncher
     * rejects it, the version name does not match, or setup throws. A failed download goes to
     * error instead. A finished download hands over to installMDM, which then sends either next or
     * error.
     */
    override fun updateMDM(
        progress: (progress: Float, tips: String) -> Unit,
        next: (updated: Boolean) -> Unit,
        error: (appUpdateTask: AppUpdateTask?, error: String, packageName: String) -> Unit
    ) {
        try {
            val mdmShowName = ClientConfig.getMdmShowName()
            MyLog.i(TAG, "正在检查${mdmShowName}是否需要更新...")
            val appUpdateTask = getAppUpdateTask(ClientConfig.getMdmPackageName())
            if (appUpdateTask == null) {
                MyLog.i(TAG, "MDM 不需要更新(UpdateTask is null)")
                next.invoke(false)
                return
            } else if (appUpdateTask.isDeleteTask) {
                MyLog.i(TAG, "MDM 忽略更新>>>删除任务(type == 1)！")
                next.invoke(false)
                return
            }
            val appName = appUpdateTask.appName
            val packageName = appUpdateTask.packageName
            val versionCode = appUpdateTask.versionCode
            val check = AppUpdateManager.checkSelfOrLauncher(appName, packageName, versionCode)
            if (!check) {
                next.invoke(false)
                return
            }
            // matchVersionName
            val mdmModel = ModelFactory.getMdmModel()
            // A null versionName is checked as an empty string.
            if (!mdmModel.matchVersionName(appUpdateTask.versionName ?: "")) {
                MyLog.i(
                    TAG,
                    "需要安装的${appName}版本在此设备不可用! :${appUpdateTask.versionName}，$versionCode"
                )
                next.invoke(false)
                return
            }
            AppUpdateManager.realDownloadApp(appUpdateTask, object : DownloadCallback {
                override fun onStart(id: Int) {
                }

                override fun onProgress(
                    id: Int,
                    fileTotalSize: Double,
                    fileDownSize: Double,
                    fileName: String?
                ) {
                    // Percentage of bytes received. Example: 5,000,000 of 20,000,000 gives 25.0,
                    // shown as "正在下载: 25.0%".
                    val datum = (fileDownSize * 100 / fileTotalSize).toFloat()
                    progress.invoke(datum, ZStringUtil.format("${mdmShowName}正在下载: %1.1f%s", datum, "%"))
                }

                override fun onSuccess(id: Int, fileName: String?, savePath: String) {
                    installMDM(progress, next, error, savePath)
                }

                override fun onFailed(id: Int, code: Int, fileName: String?, savePath: String) {
                    error.invoke(appUpdateTask, "$appName 下载失败...", packageName)
                }
            })
        } catch (e: Throwable) {
            e.printStackTrace()
            next.invoke(false)
        }
    }

    /**
     * Validates the downloaded archive before installing it. A missing package info, a rejected
     * versionCode or a rejected versionName each call error with a null task and the MDM package
     * name. When the archive passes all three checks, progress is set to 100, the install call is
     * made and next(true) is sent once it returns.
     */
    private fun installMDM(
        progress: (progress: Float, tips: String) -> Unit,
        next: (updated: Boolean) -> Unit,
        error: (appUpdateTask: AppUpdateTask?, error: String, packageName: String) -> Unit,
        savePath: String,
    ) {
        val mdmShowName = ClientConfig.getMdmShowName()
        val packageInfo = ApplicationUtil.getPackageArchiveInfo(savePath)
        if (packageInfo == null) {
            error.invoke(
                null,
                "$mdmShowName" + "更新失败, 安装包出错!!",
                ClientConfig.getMdmPackageName()
            )
            return
        }
        // 匹配版本 versionCode
        val match = ModelFactory.getMdmModel().matchVersionCode(packageInfo.versionCode.toLong())
        if (!match) {
            error.invoke(
                null,
                "需要安装的" + "$mdmShowName" + "版本过旧, 不可回退!",
                ClientConfig.getMdmPackageName()
            )
            return
        }
        // matchVersionName
        val mdmModel = ModelFactory.getMdmModel()
        if (!mdmModel.matchVersionName(packageInfo.versionName ?: "")) {
            error.invoke(
                null,
                "需要安装的$mdmShowName" + "版本在此设备不可用! : ${packageInfo.versionName}",
                ClientConfig.getMdmPackageName()
            )
            return
        }
        progress.invoke(
            100f,
            "正在安装$mdmShowName" + ", 请稍后..."
        )
        PolicyManager.getApplicationPolicyProxy().installApplication(savePath)
        next.invoke(true)
    }

    /**
     * 检查并更新自身
     */
    override fun updateSelf(
        progress: (progress: Float, tips: String) -> Unit,
        next: () -> Unit,
        error: (appUpdateTask: AppUpdateTask?, error: String, packageName: String) -> Unit
    ) {
        try {
            // Logs non-empty tips before forwarding them to progress; only the install message
            // uses it, while download percentages bypass the log.
            fun progressLog(p: Float, tips: String) {
                if (tips.isNotEmpty()) {
                    MyLog.i(TAG, tips)
                }
                progress.invoke(p, tips)
            }

            val launcherName = ClientConfig.getLauncherShowName()
            val packageName = BaseApplication.getInstance().getPackageName()
            // Looks the task up by the running application's package name, through the model from
            // ModelFactory rather than this instance.
            val updateTask = ModelFactory.getAppUpdateModel().getAppUpdateTask(packageName)
            if (updateTask == null) {
                MyLog.i(TAG, launcherName + " 不需要更新(UpdateTask is null)")
                next.invoke()
                return
            } else if (updateTask.isDeleteTask) {
                MyLog.i(TAG, launcherName + " 忽略更新>>>删除任务(type == 1)！")
                next.invoke()
                return
            }
            val versionCode = updateTask.versionCode
            // A false result from checkSelfOrLauncher is treated as "no update needed" and the
            // chain continues through next.
            if (!AppUpdateManager.checkSelfOrLauncher(launcherName, packageName, versionCode)) {
                MyLog.i(TAG, launcherName + " 不需要更新")
                next.invoke()
                return
            }
            val appUpdateTask = updateTask
            AppUpdateManager.realDownloadApp(appUpdateTask, object : DownloadCallback {
                override fun onStart(id: Int) {
                }

                override fun onProgress(
                    id: Int,
                    fileTotalSize: Double,
                    fileDownSize: Double,
                    fileName: String?
                ) {
                    val datum = (fileDownSize * 100 / fileTotalSize).toFloat()
                    progress.invoke(datum, ZStringUtil.format("${launcherName}正在下载: %1.1f%s", datum, "%"))
                }

                // The message read status is backed up and startup is marked normal before
                // installing. The task is registered for retry ahead of the install call and
                // removed only when installApplication returns false, which also triggers error.
                // On a successful install neither next nor error is called here.
                override fun onSuccess(id: Int, fileName: String?, savePath: String) {
                    ModelFactory.getMessageModel().backupLocalMessageReadStatus()
                    progressLog(
                        100f,
                        "正在努力安装$launcherName" + ", 可能耗时较长, 请耐心等待..."
                    )
                    MyLog.i(TAG, launcherName + "开始安装")
                    CrashLevelManager.markStartupNormally()
                    AppInstallManager.addRetryTask(updateTask)
                    val install =
                        PolicyManager.getApplicationPolicyProxy().installApplication(savePath)
                    if (install) {
                        MyLog.i(TAG, launcherName + "安装成功")
                    } else {
                        MyLog.e(TAG, launcherName + "安装失败!")
                        error.invoke(updateTask, launcherName + "安装失败, 请尝试重新安装!!", packageName)
                        AppInstallManager.removeRetryTask(updateTask.packageName)
                    }
                }

                // A download failure reports through error, so next is not called on this path.
                override fun onFailed(id: Int, code: Int, fileName: String?, savePath: String) {
                    MyLog.w(TAG, launcherName + "下载失败...!!")
                    error.invoke(updateTask, launcherName + " 下载失败...", packageName)
                }
            })
        } catch (e: Throwable) {
            MyLog.w(TAG, "下载失败...", e)
            next.invoke()
        }
    }

    /**
     * Runs the given tasks with every platform-level package removed, since the launcher and MDM
     * are handled by their own steps. It then checks setting and app status and sends the upload
     * notifications. Student clients on devices that fail the HuaWei HEM check also get the
     * Samsung MTP application disabled.
     */
    override fun updateUnFinishAppsWithoutSelf(taskList: List<AppUpdateTask>) {
        MyLog.d(TAG, "更新平台完成之后的操作")
        AppUpdateManager.executeAppUpdateTask(taskList.filterTo(arrayListOf()) {
            !ClientConfig.platformLevelApps.contains(it.packageName)
        })

        CheckDataUtil.checkSettingStatus()

        CheckDataUtil.checkAppStatus()

        // 通知上传应用安装结果
        AppTaskPlugins.notifyUploadAppInstallResult()

        // 通知上传应用更新结果
        AppTaskPlugins.notifyUploadAppUpdateResult()

        // 学生端禁用 samsung的MTP共享
        if (ClientConfig.isStudentClient() && !DeviceSupportCompat.isHuaWeiHEMSupportDevice()) {
            PolicyManager.getApplicationPolicyProxy()
                .setDisableApplication("com.samsung.android.MtpApplication")
        }
    }

    /**
     * 更新部分应用
     */
    override fun updateSomeApps(
        getApps: () -> List<AppInfo>,
        progress: (progress: Float, tips: String) -> Unit,
        next: () -> Unit,
        error: (appUpdateTask: AppUpdateTask?, error: String, packageName: String) -> Unit
    ) {
        // The whole pass runs on an IO thread, so this method returns before any callback fires.
        ThreadPlugins.runInIoThread {
            try {
                val mdmPackageName = ClientConfig.getMdmPackageName()
                val launcherPackage = ClientConfig.getPackageName()
                // Works on a copy so ClientConfig's list is untouched. Removing the launcher and
                // MDM keeps their tasks in the input to updateAppTask, so those tasks are
                // refreshed and saved before updateMDM and updateSelf read them back by package
                // name.
                val platformApps = HashSet(ClientConfig.platformLevelApps)
                platformApps.remove(launcherPackage)
                platformApps.remove(mdmPackageName)
                val geeApps = getApps.invoke()
                    .filterTo(arrayListOf()) {
                        !platformApps.contains(it.packageName)
                    }

                // 分别更新Apps
                val allTasks = updateAppTask(geeApps)
                // After a successful self-update step, the remaining tasks run and then next is
                // called. On an error from a FORCE-level task, only error is passed on and the
                // remaining tasks are not run. Any other error runs the remaining tasks first and
                // then reports.
                val updateSelfFun = {
                    // MDM更新后再查找自身是否需要更新
                    updateSelf(progress, {
                        updateUnFinishAppsWithoutSelf(allTasks)
                        next.invoke()
                    }) { appUpdateTask, message, pkg ->
                        if (appUpdateTask != null && UpdateLevel.FORCE.ordinal == appUpdateTask.updateLevel) {
                            error.invoke(appUpdateTask, message, pkg)
                        } else {
                            updateUnFinishAppsWithoutSelf(allTasks)
                            error.invoke(appUpdateTask, message, pkg)
                        }
                    }
                }
                // With MDM enabled, the MDM step goes first. Its next leads on to the self update
                // whether or not MDM was updated, and a student client wakes the MDM app only when
                // updated is true. An MDM error is prefixed and reported, and the chain stops
                // there.
                if (BaseApplication.getInstance().appClientArgs.mdmEnable) {
                    updateMDM(progress, {
                        if (ClientConfig.isStudentClient() && it) {
                            // MDM应用更新唤醒
                            wakeupLauncher(ClientConfig.getMdmPackageName())
                        }
                        updateSelfFun.invoke()
                    }) { appUpdateTask, message, pkg ->
                        error.invoke(appUpdateTask, "MDM 更新失败...msg: $message", pkg)
                    }
                } else {
                    updateSelfFun.invoke()
                }
            } catch (e: Throwable) {
                // The failure is rethrown on the IO thread as IllegalStateException, keeping only
                // the message, or an empty string when there is none.
                throw IllegalStateException(e.message ?: "")
            }
        }
    }

    /**
     * Prefers the package's launch intent. Failing that, it tries an intent with action
     * "<package>.launcher" bound to that package, used only when at least one activity resolves
     * it. If neither works, it logs an error and starts nothing.
     */
    private fun wakeupLauncher(packageName: String) {
        val packageManager = XhBaseApplication.mContext.packageManager
        var intent = packageManager.getLaunchIntentForPackage(packageName)
        if (intent == null) {
            val launcherIntent = Intent(packageName + ".launcher")
            launcherIntent.setPackage(packageName)
            val intentActivities = packageManager.queryIntentActivities(launcherIntent, 0)
            if (intentActivities.isNotEmpty()) {
                intent = launcherIntent
            }
        }
        if (intent == null) {
            MyLog.e(TAG, "MDM更新后唤醒MDM失败，无法启动($packageName)")
        } else {
            ActivityUtil.startActivity(XhBaseApplication.mContext, intent)
        }
    }

    override fun updateAllApps(
        progress: (progress: Float, tips: String) -> Unit,
        next: () -> Unit,
        error: (appUpdateTask: AppUpdateTask?, error: String, packageName: String) -> Unit
    ) {
        MyLog.i(TAG, "更新所有应用")
        // The list getter is a lambda, so getNeedUpdateList runs on the IO thread inside
        // updateSomeApps, not on the calling thread.
        updateSomeApps({ AppRepository().getNeedUpdateList() }, progress, next, error)
    }

    companion object {
        /**
         * Tag used for every log line in this class.
         */
        private const val TAG = "[Lc]::App"
    }
}
