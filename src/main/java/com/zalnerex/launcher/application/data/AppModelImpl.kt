/*
 * Implements AppModel by passing every call unchanged to one AppRepository owned by this instance,
 * so all parsing, database work and network requests happen there. The banner comments split the
 * members into three groups: network data used to refresh local tables, local database reads and
 * writes, and network requests whose results go straight back to the caller. Return values,
 * nullability and threading all come from the repository, except in getAppModulePermissions, which
 * turns a null into an empty list.
 */
package com.zalnerex.launcher.application.data

import androidx.annotation.WorkerThread
import com.zalnerex.launcher.common.data.entity.AppBlackRoster
import com.zalnerex.launcher.common.data.entity.AppConfig
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.data.entity.AppInstalledStatus
import com.zalnerex.launcher.common.data.entity.AppUpdateStatus
import com.zalnerex.launcher.common.data.entity.HotfixLocalInfos
import com.zalnerex.launcher.common.data.entity.ModulePermission
import com.zalnerex.launcher.common.model.AppModel
import com.zalnerex.launcher.common.util.AppSignatureInfo
import com.zalnerex.launcher.db.room.entities.ThemeApp
import com.zaze.utils.ZCallback
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject

class AppModelImpl: AppModel {
    /**
     * Created along with the model, so each AppModelImpl instance gets its own repository instead
     * of sharing one.
     */
    private val appRepository: AppRepository = AppRepository()

    /**************************************** 操作网络数据，用于更新本地数据相关 *******************************************************************************/
    @WorkerThread
    override fun requestUserAppList(version: Long) = appRepository.requestUserAppList(version)

    /**
     * WorkerThread tells lint that callers must run this off the main thread, and the same applies
     * to every other annotated member.
     */
    @WorkerThread
    override fun parseAppList(jsonObject: JSONObject): List<AppInfo> = appRepository.parseAppList(jsonObject)

    override fun parseModulePermissions(jsonObject: JSONObject): List<ModulePermission> = appRepository.parseModulePermissions(jsonObject)

    /**
     * Returns Unit, so the parsed config is not handed back to the caller.
     */
    override fun parseAppConfig(jsonObject: JSONObject) {
        return appRepository.parseAppConfig(jsonObject);
    }

    /**
     * Suspends in the caller's coroutine, since no dispatcher is switched here.
     */
    override suspend fun updateAppInfoByThemeApp(themeApps: List<ThemeApp>) {
        appRepository.updateAppInfoByThemeApp(themeApps)
    }

    @WorkerThread
    override fun saveAppList(list: List<AppInfo>) {
        appRepository.saveAppList(list)
    }

    /**************************************** 操作本地数据库相关 *******************************************************************************/
    @WorkerThread
    override fun getAppList() = appRepository.getAppList()

    override fun getUseAppList(): List<AppInfo> = appRepository.getUseAppList()

    /**
     * This is a getter, not a stored field, so each read calls getApps() again. Collectors of the
     * StateFlow receive its current value first.
     */
    override val apps: StateFlow<List<AppInfo>> get() = appRepository.getApps()

    override fun getThirdPartyAppList() = appRepository.getThirdPartyAppList()

    override fun getUserNeedInstallAppList() = appRepository.getUserNeedInstallAppList()

    override fun getNeedShowAppList() = appRepository.getNeedShowAppList()

    override fun getAppInfo(packageName: String) = appRepository.getAppInfo(packageName)

    override fun getUseAppInfo(packageName: String) = appRepository.getUseAppInfo(packageName)

    override fun getNeedUpdateList(packageNames: List<String>) = appRepository.getNeedUpdateList(packageNames)

    override fun getAppLatestVersion() = appRepository.getAppLatestVersion()


    /**
     * The version goes to the repository together with the list, unchanged.
     */
    override fun updateAppConfigList(list: List<AppConfig>, version: Long) {
        appRepository.updateAppConfigList(list, version)
    }

    override fun saveAppConfig(appConfig: AppConfig) {
        appRepository.saveAppConfig(appConfig)
    }

    override fun getAppConfig(packageName: String): AppConfig? = appRepository.getAppConfig(packageName)

    /**
     * A null from the repository becomes a new empty list, and a non-null list is copied by
     * toMutableList. Callers can therefore edit the result without changing the repository's list.
     */
    override fun getAppModulePermissions(packageName: String): MutableList<ModulePermission> = appRepository.getAppModulePermissions(packageName)?.toMutableList() ?: mutableListOf()

    /**
     * Both sets and the version are passed on exactly as given, including when a set is empty.
     */
    override fun updateBlackRosterList(
        newBlackSet: Set<String>,
        removeSet: Set<String>,
        version: Long
    ) {
        appRepository.updateBlackRosterList(newBlackSet, removeSet, version)
    }

    override fun getBlackRosterList() = appRepository.getBlackRosterList()

    override fun getBlackRosterLatestVersion(): Long = appRepository.getBlackRosterLatestVersion()

    override fun saveAppUpdateStatus(appUpdateStatus: AppUpdateStatus) {
        appRepository.saveAppUpdateStatus(appUpdateStatus)
    }

    /**
     * uploadStatus is passed on as a raw Int, and its range is not checked here.
     */
    override fun updateAppUpdateStatus(list: List<AppUpdateStatus>, uploadStatus: Int) {
        appRepository.updateAppUpdateStatus(list, uploadStatus)
    }

    override fun getAppUpdateStatus(packageName: String, versionCode: Int) =
            appRepository.getAppUpdateStatus(packageName, versionCode)

    override fun getNeedUploadUpdateStatus(): List<AppUpdateStatus> {
        return appRepository.getNeedUploadUpdateStatus()
    }

    override fun saveAppInstalledStatus(appInstalledStatus: AppInstalledStatus) {
        appRepository.saveAppInstalledStatus(appInstalledStatus)
    }

    override fun updateAppInstalledStatus(list: List<AppInstalledStatus>, uploadStatus: Int) {
        appRepository.updateAppInstalledStatus(list, uploadStatus)
    }

    override fun getNeedUploadInstalledStatus(): List<AppInstalledStatus> {
        return appRepository.getNeedUploadInstalledStatus()
    }

    override fun getAppInstalledStatus(packageName: String) = appRepository.getAppInstalledStatus(packageName)

    override fun getAppLatelyVersionCode(packageName: String) =
            appRepository.getAppLatelyVersionCode(packageName)

    /**************************************** 请求网络数据，用于直接返回和控制显示 *******************************************************************************/
    override fun reqUpdateInfo(appId: String, versionCode: Int, callback: ZCallback<String>?) {
        // The callback is passed on as is, so whether null is accepted is up to the repository.
        appRepository.reqUpdateInfo(appId, versionCode, callback)
    }

    /**
     * 接口：获取未上架的应用列表
     */
    @WorkerThread
    override fun unShelveAppList(): Observable<Unit> = appRepository.unShelveAppList()

    /**
     * 接口：获取热修复补丁
     */
    override fun reqPatchInfos(localInfos: HotfixLocalInfos?): Observable<Unit> = appRepository.reqPatchInfos(localInfos)

    /**
     * 接口：请求应用的模块权限信息
     */
    override fun reqAppModulePermission(): Observable<List<ModulePermission>> = appRepository.reqAppModulePermission()

    /**
     * 检验应用的签名，返回需要卸载的应用
     */
    @WorkerThread
    override fun reqCheckAppSignAndUninstallAppList(infoList: List<AppSignatureInfo>): Observable<List<String>> {
        // The Observable is returned with no scheduler or error handling added here, so the caller
        // must supply both.
        return appRepository.reqCheckAppSignAndUninstallAppList(infoList)
    }
}
