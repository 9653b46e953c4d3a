/*
 * Tracks device storage and per-app clearable data for a storage screen, and runs two clearing
 * flows that report state through LiveData. loadStorageDetail reads overall usage, picks a bar
 * color, then loads cached per-app records (or placeholder records when no scan is cached), keeps
 * installed apps only and sorts them by used space. computerOtherFileSize separately sums leftover
 * folders of apps outside a keep-list plus the screenshot folders, and stores the leftover paths
 * that clearUninstallAppFile later deletes. isClearing blocks re-entry into both clearing flows,
 * hasClearData gates enableClear, and both flows end by reloading storage details.
 */
package com.zalnerex.launcher.application.storage

import android.app.Application
import android.graphics.Color
import android.os.Environment
import androidx.lifecycle.MutableLiveData
import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.application.data.AppRepository
import com.zalnerex.launcher.application.util.AppStorageCache
import com.zalnerex.launcher.application.util.ClearConfigLoader
import com.zalnerex.launcher.application.util.StorageLoader
import com.zalnerex.launcher.application.util.StorageStats
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.data.entity.AppStorage
import com.zalnerex.launcher.common.widget.dialog.DialogProvider
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.ApplicationUtil
import com.zalnerex.launcher.data.util.CheckDataUtil
import com.zalnerex.launcher.data.util.FormatUtil
import com.zalnerex.launcher.data.util.LauncherUtil
import com.zalnerex.launcher.data.util.ZOptional
import com.zalnerex.launcher.data.util.app.AppStorageFileDataHelper
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.ext.action
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.launcher.data.util.plugins.rx.MySingleObserver
import com.zaze.utils.FileUtil
import com.zaze.utils.ZStringUtil
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream

class AppStorageViewModel(application: Application) : AbsAndroidViewModel(application) {
    val TAG = "AppStorageViewModel"

    val isClearing = MutableLiveData<Boolean>()
    val clearProgressMsg = MutableLiveData<String>()
    val progressColor = MutableLiveData<Int>()
    /**
     * Replaced with a fresh snapshot on every loadStorageDetail run; holds the last used and total
     * space values.
     */
    private var storageStats = StorageStats()
    val spaceUsedMessage = MutableLiveData<String>()
    val spaceUsedPercent = MutableLiveData<Int>()
    val appStorageListData = MutableLiveData<List<AppStorage>>()
    val needScan = MutableLiveData<Boolean>()
    val showNoMoreClearDataError = MutableLiveData<Void>()
    val unloadedAppsSize = MutableLiveData<String>() //卸载应用残留大小
    val screenShotsSize = MutableLiveData<String>()  //截屏文件夹大小
    // 需要被清理的文件夹
    @Volatile
    private var uninstallAppFilePaths = HashSet<String>()

    /**
     * True only when the last load found an installed app with enableCleanSpace above zero; reset
     * at the start of each load and after clearing all, so enableClear stays off until a reload
     * finds clearable data.
     */
    private var hasClearData = false

    // 是否允许清理
    fun enableClear(): Boolean = isClearing.get() != true && !isLoading() && hasClearData

    // 清除所有应用数据
    fun clearAllData() {
        // Returning here stops a second tap from opening another dialog; isClearing is only set
        // once the positive button is pressed.
        if (isClearing.get() == true) return
        // Nothing runs until the positive button; the negative button just closes the dialog.
        tipDialog.set(
            DialogProvider.Builder()
                .message(getString(R.string.app_clear_all_app_data))
                .negative("取消")
                .positive("清理") {
                    // 设置状态为清理中
                    isClearing.set(true)
                    // 开始清理
                    Observable.fromCallable { ZOptional.ofNullable(appStorageListData.get()) }
                        .subscribeOn(Schedulers.newThread())
                        .filter { it.isPresent }
                        .flatMap {
                            // A null list is dropped by the filter, so toList emits an empty list
                            // and appStorageListData becomes empty.
                            Observable.fromIterable(it.get())
                        }
                        .map { appStorage ->
                            val packageName = appStorage.packageName
                            // Apps are processed one after another on the new thread; the first
                            // callback posts progress text, the second clears the app's data and
                            // saves the record to the cache with its space cleared.
                            AppStorageFileDataHelper.clearAppAllData(
                                packageName, {
                                    // msg
                                    clearProgressMsg.set("正在清理${appStorage.appName} $it，请稍后···")
                                }, {
                                    // 清理完成
                                    ApplicationManager.clearAllData(packageName)
                                    AppStorageCache.saveAppStorage(appStorage.apply { clearSpace() })
                                }
                            )
                            // The same record object is returned, so the list set below holds the
                            // records as mutated by clearSpace.
                            return@map appStorage
                        }
                        .toList()
                        .map {
                            appStorageListData.set(it)
                        }
                        .toObservable()
                        .doFinally {
                            // doFinally runs on completion or error, so the clearing flag is
                            // always released and clearing stays disabled until the next load
                            // recomputes hasClearData.
                            hasClearData = false
                            isClearing.set(false)
                        }
                        .subscribe(object : MyObserver<Unit>(compositeDisposable) {
                            override fun onComplete() {
                                super.onComplete()
                                MyLog.i(TAG, "清除所有应用数据完成")
                                // Reloading refreshes the totals and recomputes hasClearData from
                                // the updated cache.
                                loadStorageDetail()
                            }

                            // Left empty because the list was already posted inside the chain.
                            override fun onNext(t: Unit) {
                            }
                        })
                })
    }

    fun loadStorageDetail() {
        MyLog.i(TAG, "加载存储情况")
        dataLoading.set(true)
        // Reset before loading so only apps found in this pass can re-enable clearing.
        hasClearData = false
        Observable.fromCallable { StorageLoader.loadStorageStats() }
            .subscribeOn(Schedulers.computation())
            .map {
                storageStats = it

                val usedSpace = storageStats.usedSpace
                val totalSpace = storageStats.totalSpace
                val spaceUsedMessage =
                    "已使用" + FormatUtil.toByteUnit(usedSpace) + "（共" + FormatUtil.toByteUnit(
                        totalSpace,
                        0
                    ) + "）"
                this.spaceUsedMessage.set(spaceUsedMessage)
                // The float division is truncated, e.g. 30 GB used of 64 GB gives 46.875, so 46,
                // which takes the first color; the bands are under 50, 50 to 79, and 80 or more. A
                // zero totalSpace gives NaN or Infinity, which toInt turns into 0 or
                // Int.MAX_VALUE.
                val spaceUsedPercent = (usedSpace * 100f / totalSpace).toInt()
                if (spaceUsedPercent < 50) {
                    progressColor.set(Color.parseColor("#186498"))
                } else if (spaceUsedPercent < 80) {
                    progressColor.set(Color.parseColor("#FFBA28"))
                } else {
                    progressColor.set(Color.parseColor("#FF5E5E"))
                }
                this.spaceUsedPercent.set(spaceUsedPercent)
            }
            .map { AppStorageCache.getAllAppStorage() }
            .map { appStorageList ->
                if (appStorageList.isEmpty()) {
                    // An empty cache means no full scan has run, so placeholders are built from
                    // the app list and flagged isSearching for display while scanning is pending.
                    MyLog.i(TAG, "此设备未执行过一次完整的数据扫描!!")
                    needScan.set(true)
                    // 未扫描
                    // 加载一下 本地应用列表数据
                    val list = ArrayList<AppStorage>()
                    val appListData = AppRepository()
                    for (appInfo in appListData.getAppList()) {
                        val appStorage = AppStorage()
                        appStorage.packageName = appInfo.packageName
                        appStorage.appName = appInfo.showAppName
                        appStorage.isSearching = true
                        list.add(appStorage)
                    }

                    return@map list
                } else {
                    needScan.set(false)
                }
                return@map appStorageList
            }
            .observeOn(Schedulers.computation())
            .map {
                val resultList = ArrayList<AppStorage>()
                for (appStorage in it) {
                    val packageName = appStorage.packageName
                    // Cached records and placeholders for packages that are no longer installed
                    // are dropped.
                    val isInstalled = ApplicationUtil.isAppInstalled(packageName)
                    if (isInstalled) {
                        if (appStorage.enableCleanSpace > 0) {
                            hasClearData = true
                        }

                        // 已安装
                        resultList.add(appStorage)
                    }
                }
                // Posts a copy sorted by usedSpace, largest first.
                appStorageListData.set(
                    ArrayList<AppStorage>(resultList).sortedByDescending { item -> item.usedSpace }
                )
            }
            .map {
                // 已扫描过, 无数据可清理且存储已满
                if (needScan.get() == false && !hasClearData && CheckDataUtil.checkSdcardIsFull()) {
                    showNoMoreClearDataError.action()
                }
            }
            .doFinally { dataLoading.set(false) }
            .subscribe(MyObserver(compositeDisposable))
    }

    /**
     * 计算卸载应用和截屏文件夹的大小
     */
    fun computerOtherFileSize() {
        // Runs off the main thread; sizes are posted through the LiveData set calls.
        ThreadPlugins.runInMultiThread {
            // 可被清理的文件夹 (耗时操作)
            val uninstallFiles = getUninstallAppFiles()
            // The field is replaced with a new set rather than mutated, so a reader in
            // clearUninstallAppFile sees either the old or the new complete set; the set also
            // drops duplicate paths.
            uninstallAppFilePaths = HashSet<String>(uninstallFiles)
            MyLog.d(TAG, "可清理文件目录：$uninstallAppFilePaths")

            // Sums the returned list, not the de-duplicated set.
            var uninstallFileLength = 0L
            for (uninstallFile in uninstallFiles) {
                uninstallFileLength += LauncherUtil.getFileLength(uninstallFile)
            }
            unloadedAppsSize.set(FormatUtil.toByteUnit(uninstallFileLength, 2))

            // 截屏
            var screenShotFileLength = 0L
            for (screenShotFile in getScreenshotsDir()) {
                screenShotFileLength += LauncherUtil.getFileLength(screenShotFile)
            }
            screenShotsSize.set(FormatUtil.toByteUnit(screenShotFileLength, 2))
        }
    }

    /**
     * 获取已卸载应用残留的文件路径
     */
    private fun getUninstallAppFiles(): List<String> {
        // Paths collected here are leftovers: entries whose names match nothing in the keep-list
        // built below.
        val list = ArrayList<String>()
        // 包名集合
        val appNames = HashSet<String>()
        appNames.add("com.xh.zhitongyunstu")
        appNames.add("com.xh.zhitongyuntch")
        appNames.add("com.zalnerex.xuehailauncher")
        appNames.add("com.zalnerex.xuehailauncher_tea")

        appNames.add("com.zalnerex.launcher")
        appNames.add("com.zalnerex.response_launcher_teacher")
        // 集合已安装和应用列表中的应用
        val installAppMap = ApplicationManager.getInstalledApps()
        val installAppNames = installAppMap.keys
        val disabledPackages =
            AppRepository().getAppList().filter { it.type != 1 && !it.packageName.isNullOrEmpty() }
                .map { it.packageName }
        // The keep-list is the fixed packages, every installed package and every app-list entry
        // whose type is not 1 and whose package name is set.
        appNames.addAll(installAppNames)
        appNames.addAll(disabledPackages)

        // old
        for (appPath in getStoragePath()) {
            // Older layout: each data directory from getStoragePath is scanned for children named
            // after unknown packages.
            list.addAll(getNeedClearDir(appPath, appNames))
        }
        // new
        list.addAll(getClearDirNotInstall(appNames))
        return list
    }

    /**
     * 获取父目录下不属于给定应用的子目录
     */
    private fun getNeedClearDir(parentPath: String, appList: Set<String>): ArrayList<String> {
        val resultList = ArrayList<String>()
        val file = File(parentPath)
        // A missing parent or a plain file yields an empty list, and a null from listFiles is
        // skipped too.
        if (!file.isDirectory) return resultList
        val files = file.listFiles()
        if (files != null) {
            for (dir in files) {
                // 判断已安装APP是否存在
                if (!appList.contains(dir.name)) {
                    // Only the name is checked, so plain files whose names are not in the set are
                    // collected as well.
                    resultList.add(dir.absolutePath)
                }
            }
        }
        return resultList
    }

    /**
     * 获取 新版应用清除策略 不存在的文件
     */
    private fun getClearDirNotInstall(installAppNames: Set<String>): List<String> {
        val list = ArrayList<String>()
        // Each file in this directory is expected to be named after a package with a .clear
        // suffix.
        val file = File(FilePath.KEEP_DIR + "/clear")
        if (!file.exists() || !file.isDirectory) {
            return list
        }

        val files = file.listFiles() ?: return list
        for (configFile in files) {
            // 去掉.clear
            val packageName = configFile.name.substring(0, configFile.name.length - 6)
            if (!installAppNames.contains(packageName)) {
                // The config is parsed with the current school and user ids to produce the paths
                // to delete.
                list.addAll(
                    ClearConfigLoader.load(
                        FileInputStream(configFile),
                        packageName,
                        SessionData.getSchoolId(),
                        SessionData.getUserId()
                    )
                )
            }
        }
        return list
    }
    /**
     * 获取Android文件系统存储路径
     */
    private fun getStoragePath(): ArrayList<String> {
        val schoolId = SessionData.getSchoolId()
        val pathList = ArrayList<String>()
        // Directories for the current school come first, then those for school id 0.
        pathList.add(getXHAppDataDir(schoolId, "databases"))
        pathList.add(getXHAppDataDir(schoolId, "databases_sqlcrypt"))
        pathList.add(getXHAppDataDir(schoolId, "filebases"))
        // 未加入学校也要
        pathList.add(getXHAppDataDir(0, "databases"))
        pathList.add(getXHAppDataDir(0, "databases_sqlcrypt"))
        pathList.add(getXHAppDataDir(0, "filebases"))
        return pathList
    }

    /**
     * zalnerex 数据存储
     */
    private fun getXHAppDataDir(schoolId: Long, fileDirName: String): String {
        // For example schoolId 12 and "databases" gives BASE_PATH/12/databases.
        return ZStringUtil.format("%s/%s/%s", FilePath.BASE_PATH, schoolId, fileDirName)
    }

    /**
     * 未安装应用, 直接删除文件
     */
    fun clearUninstallAppFile() {
        // The flag keeps a second call from starting while a clear is running.
        if (isClearing.get() == true) return
        isClearing.set(true)

        Single.fromCallable {
            // 删除未安装应用的残留文件
            for (uninstallAppFile in HashSet<String>(uninstallAppFilePaths)) {
                // Leftover paths are deleted through the command-based helper, screenshot folders
                // through deleteFile.
                FileUtil.deleteFileByCmd(uninstallAppFile)
            }
            // 删除截屏文件
            for (screenShotsPath in getScreenshotsDir()) {
                FileUtil.deleteFile(screenShotsPath)
            }
        }
            .subscribeOn(Schedulers.newThread())
            .doFinally {
                // Runs on success or error, releasing the flag and recomputing the leftover and
                // screenshot sizes; only success also reloads storage details.
                isClearing.set(false)
                // 重新统计
                computerOtherFileSize()
            }
            .subscribe(object : MySingleObserver<Unit>(compositeDisposable) {
                override fun onSuccess(result: Unit) {
                    super.onSuccess(result)
                    // 清理完成之后, 重新加载存储情况
                    MyLog.i(TAG, " 清理已卸载应用残留文件完成")
                    loadStorageDetail()
                }
            })
    }

    /**
     *  获取截屏文件目录
     */
    private fun getScreenshotsDir(): List<String> {
        val list = ArrayList<String>()
        // "/sdcard/DCIM/Screenshots"
        list.add(Environment.getExternalStorageDirectory().absolutePath + "/DCIM/Screenshots")
        // "/sdcard/Pictures/Screenshots"
        list.add(Environment.getExternalStorageDirectory().absolutePath + "/Pictures/Screenshots")
        return list
    }
}
