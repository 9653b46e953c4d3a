/*
 * Builds the list of launcher apps a user may mark as personal apps, and saves or removes those
 * marks. loadInstalledApps zips two single-emission flows on the IO dispatcher: installed launcher
 * packages filtered against the exclusion set ztyAppSet, and stored personal apps keyed by package
 * name. Each kept app is flagged when its package has a stored entry. The exclusion set is
 * refilled on every load and never cleared, so it only grows over the view model's life.
 */
package com.zalnerex.launcher.user.vm

import android.app.Application

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.data.entity.PersonalAppData
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.CameraUtils
import com.zalnerex.launcher.common.util.GalleryUtils
import com.zalnerex.launcher.data.entity.AppShortcut
import com.zalnerex.launcher.data.util.ApplicationUtil
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.user.R

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.zip

/**
 * 可否选择个人应用:
 * 1.不是自有提供的应用
 * 2.不是平台级别的
 */
class EditPersonalApplicationViewModel(application: Application) : AbsAndroidViewModel(application) {
    /**
     * Packages that may not be personal apps. isAddPackageNameToList reads it; it is written on
     * the calling thread and inside the IO flow.
     */
    private val ztyAppSet = hashSetOf<String>() //见setXhAppPackageName()方法说明

    /**
     *  setXhAppPackageName 只会在获取应用列表即loadInstalledApps时执行,确保所有存入的自有应用的应用是最新的
     */
    private fun setXhAppPackageName() {
        val xhList = BaseApplication.instance.resources.getStringArray(R.array.all_xh_app_package_name)
        ztyAppSet.addAll(xhList)
        ztyAppSet.addAll(ClientConfig.getPlatformLevelApps())
    }

    //需要排除的应用，不能作为个人应用
    internal fun isAddPackageNameToList(packageName: String): Boolean {
        return !ztyAppSet.contains(packageName)
    }

    fun loadInstalledApps(): Flow<List<AppShortcut>> {
        // Progress is shown when the flow is built, not when it is collected.
        showProgress("加载应用中")
        return loadSystemInstalledApplications()
            .zip(loadPersonalAppList()) { appList, appMap ->
                appList.forEach { app ->
                    app.isAddToPersonalAppList = appMap.containsKey(app.packageName)
                }
                appList
            }.flowOn(ThreadPlugins.ioDispatcher).onCompletion {
                hideProgress()
            }
    }

    private fun loadSystemInstalledApplications(): Flow<List<AppShortcut>> {
        // Runs when the flow is built, before collection, so the resource and platform-level
        // entries are already in the set when the mapping below reads it.
        setXhAppPackageName()
        return flow { emit(ApplicationUtil.installedLauncherPackages) }.map {
            //应用库中的应用都需要排除
            ModelFactory.getAppModel().getAppList().forEach { model ->
                if (model.packageName == GalleryUtils.xhGallery) {
                    GalleryUtils.searchGallery()?.let { systemGalleryPkgName ->
                        ztyAppSet.add(systemGalleryPkgName)
                    }
                } else {
                    if (model.packageName == CameraUtils.xhCamera) {
                        CameraUtils.searchCamera()?.let { systemCameraPkgName ->
                            ztyAppSet.add(systemCameraPkgName)
                        }
                    }
                }
                ztyAppSet.add(model.packageName)
            }

            val neededAddAppShortcutList = mutableListOf<AppShortcut>()

            it.forEach { packageName ->
                val replacedPackageName = when (packageName) {
                    // The launcher's own gallery and camera packages are swapped for the system
                    // package found on the device before the exclusion check and shortcut lookup.
                    GalleryUtils.xhGallery -> GalleryUtils.searchGallery() ?: ""
                    CameraUtils.xhCamera -> CameraUtils.searchCamera() ?: ""
                    else -> packageName
                }
                if (isAddPackageNameToList(replacedPackageName)) {
                    val appShortcut: AppShortcut = ApplicationManager.getAppShortcut(replacedPackageName)
                    // Only shortcuts the manager reports as installed are kept, each with its icon
                    // set.
                    if (appShortcut.isInstalled) {
                        appShortcut.setAppIcon(ApplicationManager.getAppIcon(replacedPackageName, ""))
                        neededAddAppShortcutList.add(appShortcut)
                    }
                }
            }
            neededAddAppShortcutList
        }.flowOn(ThreadPlugins.ioDispatcher)
    }

    private fun loadPersonalAppList(): Flow<Map<String, PersonalAppData>> {
        return flow { emit(ModelFactory.getPersonalAppModel().loadPersonalAppData()) }.map { data ->
            val personalAppModelMap = mutableMapOf<String, PersonalAppData>()
            // A null result gives an empty map. If two entries share a package name, the later one
            // wins.
            data?.forEach { personalAppData ->
                personalAppModelMap[personalAppData.packageName] = personalAppData
            }
            personalAppModelMap
        }.flowOn(ThreadPlugins.ioDispatcher)
    }

    fun onSaveOrDeletePersonalApp(appShortcut: AppShortcut, isAdd: Boolean, blocker: () -> Unit) {
        if (isAdd) {
            ModelFactory.getPersonalAppModel().savePersonalAppData(appShortcut.packageName)
        } else {
            ModelFactory.getPersonalAppModel().deletePersonalAppData(appShortcut.packageName)
        }
        // blocker runs synchronously after the save or delete call returns, on the caller's
        // thread.
        blocker()
    }
}
