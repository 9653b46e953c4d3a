/*
 * Declares the app-data contract: the known app list, per-package install and update status
 * records, app configs, module permissions and a black roster, each with local reads and writes
 * plus server requests. The app list is exposed both as a StateFlow and as snapshot getters, and
 * saveAppList stores the latest list. Install and update status records follow a cycle of save,
 * query pending, then mark with an upload status. The JSON parse methods turn server objects into
 * app lists, configs and permissions.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.data.entity.AppBlackRoster
import com.zalnerex.launcher.common.data.entity.AppConfig
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.data.entity.AppInstalledStatus
import com.zalnerex.launcher.common.data.entity.AppUpdateStatus
import com.zalnerex.launcher.common.data.entity.HotfixLocalInfos
import com.zalnerex.launcher.common.data.entity.ModulePermission
import com.zalnerex.launcher.common.util.AppSignatureInfo
import com.zalnerex.launcher.db.room.entities.ThemeApp
import com.zaze.utils.ZCallback
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject

/**
 * log: 应用数据接口
 *
 */

interface AppModel {
    /**
     * As a StateFlow it always holds a current list, so a new collector gets the latest value as
     * soon as it subscribes.
     */
    val apps: StateFlow<List<AppInfo>>
    fun getAppInfo(packageName: String): AppInfo?
    fun getUseAppInfo(packageName: String): AppInfo?
    fun getAppList(): List<AppInfo>
    fun getUseAppList(): List<AppInfo>
    fun getNeedShowAppList(): List<AppInfo>

    /**
     * 保存最后一次的应用列表
     */
    fun saveAppList(list: List<AppInfo>)

    /**
     * 应用列表版本
     */
    fun getAppLatestVersion(): Long


    fun saveAppInstalledStatus(appInstalledStatus: AppInstalledStatus)

    fun getAppInstalledStatus(packageName: String): AppInstalledStatus

    fun getNeedUploadInstalledStatus(): List<AppInstalledStatus>

    /**
     * Takes a batch of records, such as those from getNeedUploadInstalledStatus, and applies one
     * Int upload status to all of them.
     */
    fun updateAppInstalledStatus(list: List<AppInstalledStatus>, uploadStatus: Int)

    fun saveAppUpdateStatus(appUpdateStatus: AppUpdateStatus)

    /**
     * Unlike getAppInstalledStatus, this lookup is keyed by package name and version code and can
     * return null.
     */
    fun getAppUpdateStatus(packageName: String, versionCode: Int): AppUpdateStatus?

    fun getNeedUploadUpdateStatus(): List<AppUpdateStatus>

    fun updateAppUpdateStatus(list: List<AppUpdateStatus>, uploadStatus: Int)

    /**
     * 是否需要安装
     */
    fun getUserNeedInstallAppList(): List<AppInfo>

    /**
     * Declared suspend, so it must be called from a coroutine.
     */
    suspend fun updateAppInfoByThemeApp(themeApps: List<ThemeApp>)

    /**
     * 获取黑名单版本
     */
    fun getBlackRosterLatestVersion(): Long

    /**
     * 白名单列表
     */
    fun getThirdPartyAppList(): List<AppInfo>


    fun getAppLatelyVersionCode(packageName: String): Long


    // --------
    fun requestUserAppList(version: Long): Flow<List<AppInfo>?>

    fun reqPatchInfos(localInfos: HotfixLocalInfos? = null): Observable<Unit>

    fun reqUpdateInfo(
        appId: String,
        versionCode: Int,
        callback: ZCallback<String>?
    )

    fun unShelveAppList(): Observable<Unit>

    fun reqAppModulePermission(): Observable<List<ModulePermission>>

    fun saveAppConfig(appConfig: AppConfig)

    fun updateAppConfigList(list: List<AppConfig>, version: Long)

    fun getAppConfig(packageName: String): AppConfig?

    /**
     * 获取App的模块权限
     */
    fun getAppModulePermissions(packageName: String): MutableList<ModulePermission>

    /**
     * 获取更新App列表
     */
    fun getNeedUpdateList(packageNames: List<String>): List<AppInfo>

    fun reqCheckAppSignAndUninstallAppList(infoList: List<AppSignatureInfo>): Observable<List<String>>

    /**
     * 黑名单列表
     */
    fun getBlackRosterList(): List<AppBlackRoster>

    /**
     * Takes the new entries, the entries to remove and the roster version together in one call.
     */
    fun updateBlackRosterList(
        newBlackSet: Set<String>,
        removeSet: Set<String>,
        version: Long
    )

    // ---------
    fun parseAppList(jsonObject: JSONObject): List<AppInfo>
    fun parseAppConfig(jsonObject: JSONObject)
    fun parseModulePermissions(jsonObject: JSONObject): List<ModulePermission>
}
