/*
 * Counts and deletes the files an app keeps on the device. Counting walks each directory
 * recursively, skipping the SD-card root. Per-package totals are gathered into one map and
 * uploaded with the user id, at most once per configured interval. Clearing takes a list of
 * directories and counts their files first, so each deleted entry can advance a percentage. It
 * then deletes every directory depth-first, runs a root package clear when root is available, and
 * calls the completion block; the Observable wrappers run this on the file scheduler and emit the
 * percentages as text.
 */
package com.zalnerex.launcher.data.util.app

import android.text.TextUtils

import com.xh.logutils.LogManager
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.data.entity.AppStorage
import com.zalnerex.launcher.common.data.entity.AppUpdateTask
import com.zalnerex.launcher.common.ext.formatMillisecondToTime
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.LauncherSPUtil
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MySingleObserver
import com.zaze.utils.FileUtil
import com.zaze.utils.ZCommand

import io.reactivex.Observable
import io.reactivex.Single

import java.io.File
import java.util.HashSet

import kotlin.jvm.JvmStatic
import kotlin.jvm.internal.Ref
import kotlin.math.abs

object AppStorageFileDataHelper {

    private const val TAG = "AppStorageFileDataHelper"

    @JvmStatic
    private fun getAppFileCountConfigTime(): Long {
        if (Permission.checkPermission(Permission.FAST_DEBUG)) {
            return 300000L
        }
        return 604800000L
    }

    @JvmStatic
    fun calculateAppFileCountByTimeConfig(
        appStorageList: List<AppStorage>,
        schoolIdSet: HashSet<String>,
    ) {
        val intervalTime = getAppFileCountConfigTime()
        // abs() also triggers a run when the stored time lies in the future by more than the
        // interval, for example after the clock was set back.
        if (abs(System.currentTimeMillis() - LauncherSPUtil.getStatisticsAppFileCountTime()) > intervalTime) {
            // The timestamp is saved only after counting and upload finish, so an exception inside
            // this callable leaves the old time and the next call tries again.
            Single.fromCallable {
                // 查询文件个数并上报
                val set: MutableSet<String> = mutableSetOf()
                for (appStorage in appStorageList) {
                    val packageName = appStorage.packageName
                    set.add(packageName)
                }
                calculateAppFileCount(set, schoolIdSet)
                // 上报文件后修改配置
                LauncherSPUtil.setStatisticsAppFileCountTime(System.currentTimeMillis())
            }
                .subscribeOn(ThreadPlugins.fileScheduler())
                .subscribe(MySingleObserver(null))
        }
    }

    @JvmStatic
    fun calculateAppFileCount(
        packageNames: Set<String>,
        schoolIdSet: HashSet<String>,
    ): MutableMap<String, Any?> {
        // Packages whose count is zero or less return null and are left out of the report.
        val list: MutableList<MutableMap<String, Any?>> = mutableListOf()
        for (packageName in packageNames) {
            val appFileCountMap: MutableMap<String, Any?>? =
                calculateAppFileCount(packageName, schoolIdSet)
            if (appFileCountMap != null) {
                list.add(appFileCountMap)
            }
        }
        // When no package has any files, nothing is uploaded and an empty map is returned.
        if (list.isEmpty()) {
            return mutableMapOf()
        }
        val linkedMapOf: MutableMap<String, Any?> = mutableMapOf()
        linkedMapOf["appStorageFileCount"] = list
        linkedMapOf["userId"] = SessionData.getUserId()
        LogManager.getInstance().uploadLog(linkedMapOf)
        return linkedMapOf
    }

    @JvmStatic
    private fun calculateAppFileCount(
        packageName: String,
        schoolIdSet: HashSet<String>,
    ): MutableMap<String, Any?>? {
        // Sums the files under every storage directory that ApplicationManager reports for this
        // package and the given school ids.
        val totalFileCount = getAppFileCount(packageName, schoolIdSet)
        if (totalFileCount <= 0) {
            return null
        }
        val map: MutableMap<String, Any?> = mutableMapOf()
        map["packageName"] = packageName;
        map["应用存储文件总数"] = totalFileCount;
        return map
    }

    @JvmStatic
    private fun getAppFileCount(packageName: String, schoolIdSet: HashSet<String>): Int {
        val appStorageDirs: HashSet<String> = getAppStorageDirs(packageName, schoolIdSet)
        return getTotalFileCount(appStorageDirs)
    }

    private fun getAppStorageDirs(packageName: String, schoolIdSet: HashSet<String>): HashSet<String> {
        return ApplicationManager.getAppStorageFileSet(schoolIdSet, packageName)
    }

    /**
     * Full-clear list: file data dirs, database dirs, cache dir, the app data dir and the update
     * save dir; entries may overlap, and the caller's set removes exact duplicates.
     */
    internal fun getAppClearAllDir(packageName: String): MutableList<String> {
        val dirList: MutableList<String> = mutableListOf()
        val fileDataDirList: Array<String> =
            ApplicationManager.getAppFileDataDir(packageName)
        dirList.addAll(fileDataDirList)
        val dbDataDir: Array<String> = ApplicationManager.getAppDbDataDir(packageName)
        dirList.addAll(dbDataDir)
        dirList.add(ApplicationManager.getAppCacheDir(packageName))
        dirList.add(ApplicationManager.getXHAppDataDir(packageName))
        dirList.add(AppUpdateTask.getAppSaveDir(packageName))
        return dirList
    }

    /**
     * Cache-clear list uses the external Android/data folder of the package instead of its file
     * data dirs, plus the database and cache dirs.
     */
    private fun getAppClearCacheDir(packageName: String): MutableList<String> {
        val dirList: MutableList<String> = mutableListOf()
        dirList.add(FileUtil.getSDCardRoot() + "/Android/data/" + packageName)
        val dbDataDir: Array<String> = ApplicationManager.getAppDbDataDir(packageName)
        dirList.addAll(dbDataDir)
        dirList.add(ApplicationManager.getAppCacheDir(packageName))
        return dirList
    }

    fun clearAppAllData(packageName: String, completeBeforeBlock: () -> Unit): Observable<String> {
        // Nothing runs until subscription; the work then runs on the file scheduler, each progress
        // value becomes text such as 12.5 to "12.50%", and completeBeforeBlock runs just before
        // onComplete.
        return Observable.create<String> { emitter ->
            clearAppDataByDirList(packageName, {
                getAppClearAllDir(packageName)
            }, {
                emitter.onNext(String.format("%.2f", it) + "%")
            }) {
                completeBeforeBlock()
                emitter.onComplete()
            }
        }.subscribeOn(ThreadPlugins.fileScheduler())
    }

    fun clearAppCacheData(packageName: String, completeBeforeBlock: () -> Unit): Observable<String> {
        return Observable.create<String> { emitter ->
            clearAppDataByDirList(packageName, {
                getAppClearCacheDir(packageName)
            }, {
                emitter.onNext(String.format("%.2f", it) + "%")
            }) {
                completeBeforeBlock()
                emitter.onComplete()
            }
        }.subscribeOn(ThreadPlugins.fileScheduler())
    }

    /**
     * Callback form: runs synchronously on the calling thread, and completeBlock runs only after
     * every directory has been handled.
     */
    fun clearAppAllData(
        packageName: String, progressBlock: (String) -> Unit, completeBlock: () -> Unit,
    ) {
        clearAppDataByDirList(packageName, {
            getAppClearAllDir(packageName)
        }, {
            progressBlock(String.format("%.2f", it) + "%")
        }, {
            completeBlock()
        })
    }

    /**
     * Same flow, but the caller supplies the directory list.
     */
    fun clearAppData(
        packageName: String, fileDirListBlock: () -> MutableList<String>,
        progressBlock: (String) -> Unit, completeBlock: () -> Unit,
    ) {
        clearAppDataByDirList(packageName, fileDirListBlock, {
            progressBlock(String.format("%.2f", it) + "%")
        }, {
            completeBlock()
        })
    }

    private fun clearAppDataByDirList(packageName: String,
                                      fileDirListBlock: () -> MutableList<String>,
                                      progressBlock: (Float) -> Unit, completeBlock: () -> Unit
    ) {
        val startTime = System.currentTimeMillis()
        MyLog.i(TAG, "开始清除数据：packageName: $packageName，开始时间：$startTime")
        val dirSet: MutableSet<String> = mutableSetOf()
        // Collecting into a set means an identical path appears once, so it is neither counted nor
        // deleted twice.
        dirSet.addAll(fileDirListBlock())
        progressBlock(0F)
        // Counted before deletion because the total is the denominator for every progress step.
        val totalCount: Int = getTotalFileCount(dirSet)
        val totalProgress: Ref.FloatRef = Ref.FloatRef()
        // Converts the 0..1 fraction to 0..100 and caps it at 100. Each deleted directory also
        // reports a step while totalCount counts only regular files, so the sum can pass 1. With
        // totalCount 0 a step is 1/0, which is infinity, and it is shown as 100.
        val totalProgressCallback: (Float) -> Unit = { progress ->
            val p = (progress * 100).let {
                if (it > 100) {
                    100F
                } else {
                    it
                }
            }.let {
                it
            }
            progressBlock(p)
        }
        dirSet.forEach {
            val dir = File(it)
            val progressCallback: (Float) -> Unit = {
                synchronized(totalProgressCallback) {
                    // Example: with 4 files, each deleted entry adds 0.25, so the fourth step
                    // reports 100.
                    totalProgress.element += 1F / totalCount
                    totalProgressCallback(totalProgress.element)
                }
            }
            if (deleteFileOrDirectory(dir, progressCallback)) {
                countFiles(dir)
            }
        }
        // Runs only on rooted devices, after the file deletion loop.
        if (ZCommand.isRoot()) {
            ZCommand.execRootCmd("pm clear $packageName")
        }
        MyLog.i(
            TAG,
            "清除数据完成：packageName: $packageName，耗时：" + (System.currentTimeMillis() - startTime).formatMillisecondToTime()
        )
        completeBlock()
    }

    private fun getTotalFileCount(directories: Set<String>): Int {
        var totalCount = 0
        for (directory in directories) {
            val dir = File(directory)
            totalCount += countFiles(dir)
        }
        return totalCount;
    }

    private fun countFiles(dir: File): Int {
        var count = 0
        // Returns 0 for the SD-card root itself, so a directory list that resolves to the root
        // never walks the whole card.
        if (TextUtils.equals(FileUtil.getSDCardRoot(), dir.absolutePath)) {
            return count
        }
        // listFiles() is null for a missing or unreadable directory, which counts as 0; only
        // non-directory entries add to the count.
        dir.listFiles()?.let {
            for (file in it) {
                count += if (file.isDirectory) {
                    countFiles(file)
                } else {
                    1
                }
            }
        }
        return count;
    }

    private fun deleteFileOrDirectory(
        fileOrDirectory: File,
        progressCallback: (Float) -> Unit,
    ): Boolean {
        // A path that does not exist counts as success but reports no progress step.
        if (!fileOrDirectory.exists()) {
            return true
        }
        // Children are deleted before their parent because File.delete() fails on a non-empty
        // directory.
        if (fileOrDirectory.isDirectory) {
            val children = fileOrDirectory.list()
            if (children != null) {
                for (child in children) {
                    if (!deleteFileOrDirectory(File(fileOrDirectory, child), progressCallback)) {
                        // The first child that fails stops the walk, so its siblings and the
                        // parent are left in place.
                        return false
                    }
                }
            }
        }
        // A failed delete call is treated as deleted
        val deleted = fileOrDirectory.runCatching { delete() }
            .getOrDefault(true)
        if (deleted) {
            // One progress step per deleted file or directory.
            progressCallback(1F)
        }
        return deleted
    }

}
