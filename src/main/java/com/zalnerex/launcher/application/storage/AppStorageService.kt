/*
 * Computes how much cleanable storage each app uses, in a background IntentService, and publishes
 * the result. A request runs only when no other scan is in flight. It gathers school directory IDs
 * under the base path, loads the app list, drops the launcher's own packages and uninstalled apps,
 * and reads each app's cached storage record. Records that need a rescan have their configured
 * clear paths deduplicated, measured and saved back to the cache. When the chain ends, the loading
 * flag is released, a StorageEvent is posted and storage usage is recorded; a signature check of
 * apps runs as a side branch when the permission is set.
 */
package com.zalnerex.launcher.application.storage

import android.app.IntentService
import android.content.Intent

import com.zalnerex.launcher.application.bury.ApplicationBury
import com.zalnerex.launcher.application.data.AppRepository
import com.zalnerex.launcher.application.util.AppStorageCache
import com.zalnerex.launcher.application.util.ClearConfigLoader
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.constants.anno.ProgramType
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.data.entity.AppStorage
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.AppSignatureInfo
import com.zalnerex.launcher.common.util.KeepRunningManager
import com.zalnerex.launcher.common.util.SignatureValidator
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.LauncherUtil
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.app.AppStorageFileDataHelper
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver

import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus

class AppStorageService : IntentService(TAG) {

    companion object {

        private val TAG = "AppStorageService"

        /**
         * Holds the numeric directory names found under the base path plus "0" and the session's
         * school ID, and is rebuilt at the start of every load.
         */
        val schoolIdSet = HashSet<String>()
        private val userIdSet = HashSet<String>()

        /**
         * True for the length of one scan, so intents that overlap it return without doing any
         * work.
         */
        val isLoading = AtomicBoolean(false)

    }


    override fun onHandleIntent(intent: Intent?) {

        // compareAndSet lets only one caller start a scan; an intent that arrives while a scan is
        // running is dropped rather than queued.
        if (isLoading.compareAndSet(false, true)) {

            KeepRunningManager.setLauncherKeepRunningTime()

            loader()
                    .doFinally {
                        // doFinally runs on completion, error or disposal, so the flag is released
                        // and listeners are notified even when the scan fails.
                        isLoading.set(false)

                        EventBus.getDefault().post(StorageEvent())
                        ApplicationBury.saveStorageUsage()
                    }.subscribe(object : MyObserver<List<AppStorage>>() {

                        override fun onNext(result: List<AppStorage>) {
                            super.onNext(result)

                            // The list holds only the records rescanned in this pass, because the
                            // needReScan filter in loader drops the others before toList.
                            AppStorageFileDataHelper.calculateAppFileCountByTimeConfig(result, schoolIdSet)
                        }

                    })
        }
    }

    /**
     * Stages switch threads: school IDs are collected on the computation scheduler, the app list
     * is read on the IO scheduler, per-app work runs on a new thread, and the result is delivered
     * on the IO scheduler as one list.
     */
    fun loader(): Observable<List<AppStorage>> {

        return Observable
                .fromCallable {
                    // Clearing first keeps IDs from an earlier scan, whose directories may be
                    // gone, out of this one.
                    schoolIdSet.clear()
                    userIdSet.clear()
                }
                .subscribeOn(Schedulers.computation())
                .map {

                    //本地数据
                    File(FilePath.BASE_PATH)
                            .list()
                            ?.forEach {
                                try {
                                    // Only names that parse as non-negative integers count as
                                    // school IDs: "12" is added, "-3" fails the check and "tmp"
                                    // throws the caught exception.
                                    if (Integer.parseInt(it) >= 0) {
                                        schoolIdSet.add(it)
                                    }
                                } catch (ignored: NumberFormatException) {
                                }
                            }
                    schoolIdSet.add("0") //公共目录
                    schoolIdSet.add(SessionData.getSchoolId().toString()) //当前用户登录目录

                }
                .observeOn(ThreadPlugins.ioScheduler())
                .map(object : Function<Boolean, List<AppInfo>> {

                    // The Boolean is only the result of the last add in the previous stage and is
                    // ignored.
                    override fun apply(t: Boolean): List<AppInfo> {
                        //所有的APP
                        return AppRepository().getAppList()
                    }

                })
                .observeOn(Schedulers.newThread())
                .map {
                    val storageList = ArrayList<AppStorage>()

                    //需要进行签名校验的APP列表
                    val signatureList = ArrayList<AppSignatureInfo>()

                    //是否进行签名校验
                    val isAppSignatureCheck = Permission.checkPermission(Permission.APP_SIGNATURE_CHECK)
                    MyLog.i(TAG, "是否进行APP的签名校验 isAppSignatureCheck-->" + isAppSignatureCheck)

                    it.filter {
                        //启动器自身及未安装的应用过滤掉
                        it.packageName != "com.xh.zhitongyunstu"
                                && it.packageName != "com.xh.zhitongyuntch"
                                && it.packageName != "com.zalnerex.xuehailauncher"
                                && it.packageName != "com.zalnerex.xuehailauncher_tea"
                                && it.packageName != "com.zalnerex.launcher"
                                && it.packageName != "com.zalnerex.response_launcher_teacher"
                                && ApplicationManager.checkAppInstalledByCache(it.packageName)

                    }.forEach {

                        //需要进行签名校验的APP
                        if (it.programType == ProgramType.APP && isAppSignatureCheck) {
                            //获取应用的SHA1签名
                            SignatureValidator.getAppSHA1Signature(it.packageName) {
                                // onCheckAppSign receives whatever this callback has added by the
                                // time the loop ends.
                                signatureList.add(it)
                            }
                        }

                        // needReScan on this cached record decides below whether it is measured
                        // again in this pass.
                        val space = AppStorageCache.getAppStorage(it.packageName)
                        space.appName = it.showAppName

                        storageList.add(space)
                    }
                    //判断是否需要进行APP签名校验
                    if (isAppSignatureCheck) {
                        onCheckAppSign(signatureList)
                    }
                    storageList
                }
                .flatMap { Observable.fromIterable(it) }
                .filter { it.needReScan() }
                .map {
                    System.currentTimeMillis()
                    // Sizes are zeroed before measuring because usedSpace is built up with +=
                    // below.
                    it.resetSpace()

                    it.isSearching = true

                    val usedPathSet = ClearConfigLoader.loadEnableClearPath(schoolIdSet, it.packageName)

                    // Nested entries are removed first, so a file inside a listed directory is not
                    // counted twice.
                    filterDir(usedPathSet)
                    // Entries that contain "*" are measured as wildcard patterns, and the others
                    // as a single path.
                    usedPathSet.forEach { path ->
                        if (path.contains("*")) {
                            it.usedSpace += LauncherUtil.getWildcardFileLength(path)
                        } else {
                            it.usedSpace += LauncherUtil.getFileLength(path)
                        }
                    }
                    it.enableCleanSpace = it.usedSpace
                    it.isSearching = false

                    // Writing the new sizes back means later cache reads, including the needReScan
                    // check, see this scan's result.
                    AppStorageCache.saveAppStorage(it)
                    it
                }
                .toList()
                .observeOn(ThreadPlugins.ioScheduler())
                .toObservable()
    }

    /**
     * 提交APP签名进行校验，并安装校验返回的APP
     */
    private fun onCheckAppSign(appSignatureInfoList: List<AppSignatureInfo>) {
        // When no signatures were collected, no request is sent.
        if (appSignatureInfoList.isEmpty()) return
        MyLog.i(TAG, "签名校验 进行APP的签名校验")
        ModelFactory
                .getAppModel()
                .reqCheckAppSignAndUninstallAppList(appSignatureInfoList)
                .subscribe(object : MyObserver<List<String>>() {
                    override fun onNext(t: List<String>) {
                        MyLog.i(TAG, "签名校验 根据包名安装APP，$t")
                        // updateSomeApps is called only when at least one package name comes back,
                        // and its lambda turns those names into the apps to install through
                        // getNeedUpdateList.
                        if (t.isNotEmpty()) {
                            ModelFactory
                                    .getAppUpdateModel()
                                    .updateSomeApps({
                                        MyLog.i(TAG, "签名校验 查询需要安装的APP")
                                        //查询当前需要安装的APP
                                        ModelFactory.getAppModel().getNeedUpdateList(t)
                                    })
                        }
                    }
                })
    }

    private fun filterDir(usedPathSet: HashSet<String>) {
        // The loop runs over a copy because it removes entries from usedPathSet, which would break
        // iteration over that set itself. Each path removes every other path it matches as a
        // parent, so {"/sdcard/a", "/sdcard/a/b.txt"} reduces to {"/sdcard/a"}.
        HashSet(usedPathSet).forEach {
            val isDirSet = HashSet<String>()

            for (filePath in usedPathSet) {
                if (it != filePath) {
                    if (matchDir(it, filePath)) {
                        isDirSet.add(filePath)
                    }
                }
            }
            usedPathSet.removeAll(isDirSet)
        }
    }

    private fun matchDir(regexPath: String, filePath: String): Boolean {
        // A path without a wildcard gets a trailing "/*", so it matches every path that lies inside
        // it as a directory.
        var reg = if (regexPath.contains("*")) {
            "^$regexPath"
        } else {
            "^${regexPath.trimEnd('/')}/*"
        }

        reg = reg.replace(".", "\\.")
        reg = reg.replace("*", ".*")

        val pattern = Pattern.compile(reg)
        val matcher = pattern.matcher(filePath)
        // Because of the leading "^", find works as a prefix match: "/sdcard/a" becomes
        // "^/sdcard/a/.*", which matches "/sdcard/a/b.txt" but not "/sdcard/ab".
        return matcher.find()
    }
}
