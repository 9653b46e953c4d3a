/*
 * View model for the app detail screen that loads an app's info and storage figures off the main
 * thread and clears its data on request. loadDetail reads the app shortcut on the io scheduler and
 * fills a missing name or version from AppRepository. It then publishes the shortcut and takes the
 * sizes and the clearable flag from AppStorageCache. clearData shows a confirmation dialog, loads
 * the clearable paths and removes them while reporting progress. It then resets the cached storage
 * and posts a StorageEvent. The screen combines isClearing, dataLoading and hasClearData through
 * enableClear.
 */
package com.zalnerex.launcher.application.detail

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zalnerex.launcher.application.data.AppRepository
import com.zalnerex.launcher.application.storage.AppStorageService
import com.zalnerex.launcher.application.storage.StorageEvent
import com.zalnerex.launcher.application.util.AppStorageCache
import com.zalnerex.launcher.application.util.ClearConfigLoader
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.AppStorage
import com.zalnerex.launcher.common.widget.dialog.DialogProvider
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.entity.AppShortcut
import com.zalnerex.launcher.data.util.FormatUtil
import com.zalnerex.launcher.data.util.app.AppStorageFileDataHelper
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus
import com.zalnerex.launcher.application.R

class AppDetailViewModel(application: Application) : AbsAndroidViewModel(application) {
    private val TAG = "AppDetailViewModel"

    /**
     * 清理中
     */
    val isClearing = MutableLiveData<Boolean>()
    /**
     * Sizes are kept as formatted strings from FormatUtil.toByteUnit, ready for display.
     */
    val usedSpace = MutableLiveData<String>()
    val enableClearSpace = MutableLiveData<String>()
    val appShortcutData = MutableLiveData<AppShortcut>()
    /**
     * Fed from the clear helper's progress callback, one message per step.
     */
    val clearProgressMsg = MutableLiveData<String>()

    /**
     * Set from the cached storage in loadDetail and reset after every clear, successful or not. It
     * is not LiveData, so the UI sees it only when a dataLoading or isClearing update prompts a
     * recheck.
     */
    private var hasClearData = false

    /**
     * 是否可以清理
     */

    fun enableClear(): Boolean {
        // A null isClearing counts as not clearing. Example: loading finished, isClearing null and
        // hasClearData true gives true.
        return isClearing.get() != true && !isLoading() && hasClearData
    }

    /**
     * 清理应用
     */
    fun clearData() {
        // A second tap during a clear returns at once without showing the dialog.
        if (isClearing.get() == true) {

            return
        }
        tipDialog.set(DialogProvider.Builder()
            .message(getString(R.string.app_clear_app_data))
            .negative("取消")
            .positive("清理") {
                // Set before any background work, so the button disables and the progress dialog
                // appears straight away.
                isClearing.set(true)
                val packageName = appShortcutData.get()?.packageName
                packageName?.run {
                    Observable.fromCallable {
                        // Clearable paths are looked up for the current school id set and this
                        // package.
                        ClearConfigLoader.loadEnableClearPath(AppStorageService.schoolIdSet, packageName)
                    }
                        .subscribeOn(ThreadPlugins.ioScheduler())
                        .map {
                            // The second callback forwards progress text. The third runs the
                            // package-level clear, zeroes and saves the cached storage, and
                            // republishes the sizes.
                            AppStorageFileDataHelper.clearAppData(packageName, { it.toMutableList() }, {
                                clearProgressMsg.set(it)
                            }, {
                                ApplicationManager.clearAppData(packageName, it)
                                val appStorage = AppStorageCache.getAppStorage(packageName)
                                appStorage.clearSpace()
                                AppStorageCache.saveAppStorage(appStorage)
                                updateSpaceDesc(appStorage)
                            })
                        }
                        .doFinally {
                            // Ordered before isClearing.set(false) so the observer that
                            // re-evaluates enableClear already sees false.
                            hasClearData = false
                            isClearing.set(false)
                        }
                        .subscribe(object : MyObserver<Unit>(compositeDisposable) {
                            override fun onComplete() {
                                super.onComplete()
                                MyLog.i(TAG, "清除「$packageName」应用数据完成")
                                // Posted only on success, so other parts subscribed to
                                // StorageEvent can refresh their storage figures.
                                EventBus.getDefault().post(StorageEvent())
                            }
                        })
                }
            })
    }


    fun loadDetail(packageName: String) {
        MyLog.i("[Lc]::Debug", "-------- 开始加载应用信息:")
        dataLoading.set(true)
        Observable.fromCallable {
            ApplicationManager.getAppShortcut(packageName)
        }
            .subscribeOn(ThreadPlugins.ioScheduler())
            .map {
                // Repository data is used only when the shortcut has no name. The version and
                // versionCode are copied together, and only when versionName is empty.
                if (it.getAppName().isNullOrEmpty()) {
                    AppRepository().getAppInfo(packageName)?.run {
                        if (it.getAppName().isNullOrEmpty()) {
                            it.setAppName(showAppName)
                        }
                        if (it.versionName.isNullOrEmpty()) {
                            it.versionName = versionName
                            it.versionCode = versionCode.toLong()
                        }
                    }
                }
                // postValue is used because this runs on the io thread.
                appShortcutData.postValue(it)
            }
            .map {
                // Sizes come from the storage cache; nothing is measured here.
                val appStorage = AppStorageCache.getAppStorage(packageName)
                updateSpaceDesc(appStorage)
                hasClearData = appStorage.hasClearData()
            }
            .doFinally {
                // Runs after hasClearData is set, so the dataLoading observer computes enableClear
                // with the fresh value. It also runs on error.
                dataLoading.set(false)
            }
            .subscribe(MyObserver(compositeDisposable))

    }

    /**
     * Shared by loading and by the clear callback, so both update the displayed sizes the same
     * way.
     */
    fun updateSpaceDesc(appStorage: AppStorage) {
        usedSpace.set(FormatUtil.toByteUnit(appStorage.usedSpace))
        enableClearSpace.set(FormatUtil.toByteUnit(appStorage.enableCleanSpace))
    }

}
