/*
 * Sets up the App module when the main process starts and supplies a list of labeled debug
 * actions. onCreateOnMainProcess registers the package and keep-running receivers, schedules the
 * traffic and app background looper tasks, starts network reminders, and then collects screen
 * state on an IO coroutine. getDebug builds click handlers that share two AppUpdateTask objects
 * created in the same call, so the install and uninstall entries act on the task that the download
 * entry hands to realDownloadApp.
 */
package com.zalnerex.launcher.application

import com.zalnerex.launcher.reminder.NetworkReminderCenter
import android.content.Intent
import android.view.View
import com.zalnerex.launcher.application.data.AppRepository
import com.zalnerex.launcher.application.receiver.KeepRunningTimeReceiver
import com.zalnerex.launcher.application.receiver.PackageReceiver
import com.zalnerex.launcher.application.storage.AppStorageService
import com.zalnerex.launcher.application.util.AppTaskPlugins
import com.zalnerex.launcher.application.util.AppUpdateManager
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.data.entity.AppUpdateTask
import com.zalnerex.launcher.common.download.DownloadManager
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.receiver.ScreenReceiver
import com.zalnerex.launcher.component.receiver.ScreenState
import com.zalnerex.launcher.data.util.ActivityUtil
import com.zalnerex.launcher.data.util.plugins.LooperTask
import com.zalnerex.launcher.data.util.plugins.TaskPlugins
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MySingleObserver
import com.zalnerex.launcher.library.network.traffic.AnalyzeTrafficCompat
import com.zalnerex.launcher.library.network.ui.impl.NetworkStatsActivity
import com.zalnerex.launcher.router.ApplicationLike
import com.zalnerex.launcher.router.ZRouter
import com.zaze.utils.FileUtil
import io.reactivex.Single

class ApplicationLikeApp : ApplicationLike() {

    companion object {
        private const val TAG = "[Lc]::Debug"
    }

    /**
     * The traffic value is read and not kept, so each run only triggers the dayNetworkTraffic
     * getter.
     */
    private val analyzeTrafficTask = object : LooperTask() {
        override fun run() {
            AnalyzeTrafficCompat.getInstance().dayNetworkTraffic
        }
    }

    /**
     * Both receivers are registered before any looper task or the screen collector starts.
     */
    override fun onCreateOnMainProcess() {
        MyLog.i(TAG, "初始化 App 模块")

        // 应用安装/卸载广播
        context.registerReceiver(PackageReceiver(), PackageReceiver.createIntentFilter())
        // 设备存活时间广播
        KeepRunningTimeReceiver.register(context)

        // 流量统计
        TaskPlugins.addLooperTask(analyzeTrafficTask)

        // 应用后台定时任务
        AppTaskPlugins.runLooperTask()
        // 离线、网络异常与登录失效提醒
        NetworkReminderCenter.start()
        // The collector runs as long as the scope from getMyScope stays active. Only ScreenOff
        // does any work, because the ScreenOn and UserPresent branches are empty.
        ThreadPlugins.getMyScope().launchInIO {
            ScreenReceiver.screenState.collect {
                when (it) {
                    ScreenState.ScreenOff -> {
                        MyLog.i(TAG, "屏幕解锁, 检测应用锁")
                        // Both lock statuses are refreshed, each with true, and only when
                        // isHadAppLock is set. Otherwise screen-off events have no effect.
                        if (ModelFactory.getAppLockModel().isHadAppLock) {
                            ModelFactory.getAppLockModel().refreshGlobalAppLockStatus(true)
                            ModelFactory.getAppLockModel().refreshAppsLockAlwaysStatus(true)
                        }
                    }
                    ScreenState.ScreenOn -> {
                    }
                    ScreenState.UserPresent -> {
                    }
                }
            }
        }
    }

    /**
     * Every call builds new task objects and lambdas. The lambdas capture these objects, so clicks
     * on one returned list share state: for example, the type of 0 set by the install entry is
     * still there on later clicks.
     */
    override fun getDebug(): List<Pair<String, (View) -> Unit>> {
        val appUpdateTask = AppUpdateTask().apply {
            packageName = "com.xh.acldtch"
            versionCode = 238
            appName = "云作业教师端3.0"
            downloadUrl = "http://apps.example/XHSVADAPBUABML/6C130BC3396180BB8F794A49A1665E61.apk"
            md5 = "6C130BC3396180BB8F794A49A1665E61"
        }
        val appUpdateTask2 = AppUpdateTask().apply {
            packageName = "com.xh.wordstackstu"
            versionCode = 17
            appName = "我爱拼单词"
            downloadUrl = "http://apps.example/XHSVADAPBUABML/6A10D789D630C823DF6F36ACD5FE27CA.apk"
            md5 = "6A10D789D630C823DF6F36ACD5FE27CA"
        }
        return ArrayList<Pair<String, (View) -> Unit>>().apply {
            // The handler body is empty, so this entry does nothing when clicked.
            add(Pair("获取短信验证码") {
            })
            add(Pair("扫描文件") {
                // A file scan starts through AppStorageService with a plain Intent that carries no
                // extras.
                context.startService(Intent(context, AppStorageService::class.java))
            })
            add(Pair("文件管理") {
                ZRouter.build("/application/storage").navigate()
            })
            add(Pair("流量统计") {
                ActivityUtil.startActivity(context, NetworkStatsActivity::class.java)
            })
            // The download manager is started before either task is queued, and null is passed as
            // the second argument for both downloads.
            add(Pair("下载测试应用") {
                DownloadManager.start()
                AppUpdateManager.realDownloadApp(appUpdateTask,null)
                AppUpdateManager.realDownloadApp(appUpdateTask2,null)
            })
            add(Pair("关闭下载") {
                // This stops all downloads and closes the manager, so the download entry must run
                // start again before it can download.
                DownloadManager.stopAllAndClose()
            })
            add(Pair("安装测试应用") {
                // The install reads savePath from the same object passed to realDownloadApp, after
                // first setting its type to 0.
                appUpdateTask.type = 0
                PolicyManager.getApplicationPolicyProxy().installApplication(appUpdateTask.savePath)
            })
            add(Pair("卸载测试应用") {
                PolicyManager.getApplicationPolicyProxy().uninstallApplication(appUpdateTask.packageName)
            })
            // Only the app download directory is removed here. The uninstall-all entry deletes
            // DOWNLOAD_DIR instead.
            add(Pair("删除下载的app") {
                FileUtil.deleteFile(FilePath.DOWNLOAD_APP_DIR)
            })
            add(Pair("卸载所有平台应用") {
                MyLog.i(TAG, "正在卸载....")
                // The app list is loaded on the io scheduler, and the map step with its uninstall
                // calls then runs on installScheduler.
                Single.fromCallable {
                    AppRepository().getUserNeedInstallAppList()
                }.subscribeOn(ThreadPlugins.ioScheduler())
                    .observeOn(ThreadPlugins.installScheduler())
                    .map {
                        // Every listed package except com.zalnerex.settings is uninstalled, one
                        // after another, and the download directory is deleted only after the
                        // whole loop has run.
                        it.forEach { value ->
                            if (value.packageName != "com.zalnerex.settings"){
                                PolicyManager.getApplicationPolicyProxy().uninstallApplication(value.packageName)
                            }
                        }
                        FileUtil.deleteFile(FilePath.DOWNLOAD_DIR)
                        // Unit is returned so the chain completes as a Single of Unit for
                        // MySingleObserver.
                        Unit
                    }
                    .doFinally {
                        MyLog.i(TAG, "卸载结束")
                    }.subscribe(object : MySingleObserver<Unit>() {
                        override fun onSuccess(result: Unit) {
                            MyLog.i(TAG, "卸载成功!")
                        }

                        // Only a fixed message is logged here, and the Throwable itself is not
                        // written out.
                        override fun onError(e: Throwable) {
                            MyLog.e(TAG, "卸载失败!")
                        }
                    })
            })
        }
    }
}
