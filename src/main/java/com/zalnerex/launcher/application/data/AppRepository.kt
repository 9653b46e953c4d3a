/*
 * Keeps the launcher's local app records in step with the server and runs the app-management jobs
 * built on them. Server JSON for the app list, app configs, blacklists, firewall rosters and
 * module permissions is parsed here and written through AppLocalDataSource. App-list changes are
 * also pushed to ProviderUtil and ApplicationManager and published through a StateFlow. The
 * companion's flow, permission cache and last list size are shared by every AppRepository
 * instance. Upload methods mark records as in flight before sending and then as failed or done. Rx
 * pipelines uninstall unshelved apps, merge and broadcast hotfix patch infos, and remove apps that
 * fail signature checks.
 */
package com.zalnerex.launcher.application.data

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.xhcore.common.hotfix.PatchUpdateBroadcastUtil
import com.zalnerex.launcher.application.storage.AppStorageService
import com.zalnerex.launcher.application.util.AppStorageCache
import com.zalnerex.launcher.application.util.ClearConfigLoader
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.constants.AppPermission
import com.zalnerex.launcher.common.constants.LauncherLayoutType
import com.zalnerex.launcher.common.constants.Network
import com.zalnerex.launcher.common.constants.error.ErrorCode
import com.zalnerex.launcher.common.data.entity.AppBlackRoster
import com.zalnerex.launcher.common.data.entity.AppCheckSignatureEntity
import com.zalnerex.launcher.common.data.entity.AppConfig
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.data.entity.AppInstalledStatus
import com.zalnerex.launcher.common.data.entity.AppStorage
import com.zalnerex.launcher.common.data.entity.AppUpdateStatus
import com.zalnerex.launcher.common.data.entity.AppUpdateTask
import com.zalnerex.launcher.common.data.entity.FirewallRoster
import com.zalnerex.launcher.common.data.entity.HotfixLocalInfos
import com.zalnerex.launcher.common.data.entity.ModulePermission
import com.zalnerex.launcher.common.data.entity.SignatureCheckResEntity
import com.zalnerex.launcher.common.http.ResponseException
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.common.util.AppSignatureInfo
import com.zalnerex.launcher.common.util.TraceHelper
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.event.ThemeAppChangedEvent
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.entity.AppShortcut
import com.zalnerex.launcher.data.source.local.VersionLocalDataSource
import com.zalnerex.launcher.data.util.ProviderUtil
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.ext.parseJsonToList
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.db.room.entities.ThemeApp
import com.zalnerex.launcher.db.room.entities.UserInfo
import com.zalnerex.launcher.manager.ApplicationComponentNameListManager
import com.zalnerex.platform.hotfix.HotfixPatchInfoManager
import com.zalnerex.platform.hotfix.PatchInfo
import com.zalnerex.platform.hotfix.RemotePatchInfos
import com.zalnerex.provider.core.db.CPVDResourceData
import com.zaze.utils.FileUtil
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Stateless apart from its three data sources, so separate instances still share the companion
 * state.
 */
class AppRepository {

    companion object {
        private const val TAG = "AppRepository"
        /**
         * Deduplicated size of the last app list that parseAppList fully processed; a change in it
         * forces a republish even when no app was removed or modified.
         */
        private var updateAppListSize = 0
        /**
         * Per-package cache filled lazily by getAppModulePermissions and cleared after
         * parseModulePermissions has parsed every module.
         */
        private val appModulePermissionMap: ConcurrentHashMap<String, List<ModulePermission>> = ConcurrentHashMap()
        /**
         * Backing state for getApps; only parseAppList writes it, always with the freshly sorted
         * local list.
         */
        private val _apps = MutableStateFlow<List<AppInfo>>(emptyList())

        /**
         * Evaluated once, when the companion is first used, from the client type and account
         * layouts at that moment; later account changes do not switch the ordering.
         */
        private val appComparator: Comparator<AppInfo> =
            if (ClientConfig.isStudentClient()
                && LauncherLayoutType.trans(SessionData.getAccount().layoutTypes)
                    .contains(LauncherLayoutType.ZhiZi)
            ) {
                // Descending by layoutAppDisplaySize, ties broken by descending layoutAppWeight;
                // e.g. sizes 2 and 1 put the size-2 app first, equal sizes with weights 5 and 3
                // put weight 5 first.
                Comparator<AppInfo> { o1, o2 ->
                    if (o2.layoutAppDisplaySize == o1.layoutAppDisplaySize) {
                        o2.layoutAppWeight.compareTo(o1.layoutAppWeight)
                    } else {
                        // Positive when o2 is larger, which puts o2 first and gives a descending
                        // order.
                        o2.layoutAppDisplaySize - o1.layoutAppDisplaySize
                    }
                }
            } else {
                // Same descending scheme, using showDisplaySize and then orderV2.
                Comparator<AppInfo> { o1, o2 ->
                    if (o2.showDisplaySize == o1.showDisplaySize) {
                        o2.orderV2.compareTo(o1.orderV2)
                    } else {
                        o2.showDisplaySize - o1.showDisplaySize
                    }
                }
            }
    }

    private val localDataSource: AppLocalDataSource = AppLocalDataSource()
    private val remoteDataSource: AppRemoteDataSource = AppRemoteDataSource()
    private val versionLocalDataSource = VersionLocalDataSource()
    /**
     * Exposes the shared mutable flow read-only, so callers cannot set the value.
     */
    private val appsLazy: StateFlow<List<AppInfo>> by lazy { _apps }

    /**
     * The network call runs on the request dispatcher and parsing on the IO dispatcher. The flow
     * emits parseAppList's result, which holds only new or newer apps, not the full list.
     */
    fun requestUserAppList(version: Long): Flow<List<AppInfo>> {
        return flow {
            val classes = ModelFactory.getClassModel().getAdminClasses()
            // The first admin class is used; with no admin classes the request is sent with
            // classId 0.
            val classId: Long = if (classes.isNotEmpty()) classes[0].classId else 0
            val userInfo: UserInfo = UserInfo.obtain(SessionData.getAccount())
            emit(remoteDataSource.requestUserAppList(userInfo, classId, version))
        }.flowOn(ThreadPlugins.requestDispatcher)
            .map { response ->
                if (response.isSuccessful()) {
                    parseAppList(JSONObject(response.responseBody))
                } else {
                    // A failed response yields an empty result and leaves the local store
                    // untouched.
                    emptyList()
                }
            }.flowOn(ThreadPlugins.ioDispatcher)
            .catch {
                // Catches failures from the request, JSON parsing and the database work in
                // parseAppList alike, and turns each into one empty emission.
                emit(emptyList())
            }
    }

    /**
     * Merges a server app list into the local store and returns the apps that are new or have a
     * later updatedAt. Removed apps are deleted, all others saved, and listeners are notified
     * afterwards.
     */
    fun parseAppList(jsonObject: JSONObject): List<AppInfo> {
        TraceHelper.beginSection("parseAppList")
        val updateAppList =
            parseJsonToList(jsonObject.optString("applications"), AppInfo::class.java)
        // A missing or empty "applications" array returns early, so local apps are not deleted and
        // updateAppListSize keeps its old value.
        if (updateAppList.isNullOrEmpty()) {
            return emptyList()
        }
        // 去除当前列表重复项
        val updateAppListTemp: ArrayList<AppInfo> = ArrayList()
        val packageNameSet: HashSet<String> = HashSet()
        // Keeps the first entry per package; e.g. [a(first), b, a(second)] becomes [a(first), b].
        for (appInfo in updateAppList) {
            if (packageNameSet.contains(appInfo.packageName)) {
                continue
            }
            packageNameSet.add(appInfo.packageName)
            updateAppListTemp.add(appInfo)
        }

        val removedAppList: ArrayList<AppInfo> = ArrayList()
        val diffAppList: ArrayList<AppInfo> = ArrayList()
        val addAppList: ArrayList<AppInfo> = ArrayList()
        // Filled inside the transaction but read after it, as the previous list passed to
        // ApplicationManager.
        var currentAppList: ArrayList<AppInfo> = ArrayList()

        // Read, delete and save run together inside runAppInfoOpsInTx, which is why deleteApps and
        // saveAppList are called with withTransaction = false below.
        localDataSource.runAppInfoOpsInTx {
            val currentAppMap: HashMap<String, AppInfo> = HashMap()
            currentAppList.addAll(getAppList())

            // 拆分, 1.删除的应用; 2.变化的应用; 3.新增的应用;
            for (appInfo in currentAppList) {
                // Local apps the server no longer lists are queued for deletion; the rest are
                // indexed by package for the comparison below.
                if (!packageNameSet.contains(appInfo.packageName)) {
                    removedAppList.add(appInfo)
                } else {
                    currentAppMap[appInfo.packageName] = appInfo
                }
            }

            for (info in updateAppListTemp) {
                val localInfo = currentAppMap[info.packageName]
                // A matching local row gives its id to the server record, so the save updates that
                // row. It counts as modified only when the server updatedAt is strictly greater
                // (local 100, server 120 counts; server 100 does not). With no local row,
                // ArrayList.add returns true, so new apps also end up in diffAppList.
                val isModified = localInfo?.let {
                    info.id = it.id
                    if (info.updatedAt > it.updatedAt) true else false
                } ?: addAppList.add(info)
                if (isModified) {
                    diffAppList.add(info)
                }
            }

            // Only builds the app-name list written to the log below.
            val tempAppList = ArrayList<String>()
            for (app in updateAppListTemp) {
                tempAppList.add(app.appName)
                tempAppList.joinToString(",")
            }
            MyLog.i(
                "APP_REPOSITORY", "updateAppListSize=${updateAppListTemp.size},removedAppListSize=${removedAppList.size},"
                        + "diffAppListSize=${diffAppList.size},updateAppList=${Gson().toJson(tempAppList)}"
            )

            // Deletes come first; then every deduplicated server record is saved, not only the
            // modified ones.
            deleteApps(removedAppList, false)
            // 保存所有APP信息
            saveAppList(updateAppListTemp, false)
        }

        //更新桌面到后台等数据库
        for (appInfo in diffAppList) {
            // Runs after the transaction block, once per new or modified app.
            ProviderUtil.updateApp(appInfo)
        }
        // Gets the local list as it was before this merge together with the new server list.
        ApplicationManager.onAppListChanged(currentAppList, updateAppListTemp)

        if (diffAppList.isNotEmpty()) {
            // Setting changeVersion to 0 makes the next reqPatchInfos send version 0, because that
            // method reads the stored changeVersion.
            var patchInfo = HotfixPatchInfoManager.readAllPatchInfos()
            if (patchInfo != null) {
                patchInfo.changeVersion = 0
                HotfixPatchInfoManager.writePatchInfos(patchInfo)
            }
        }

        // Republishes when anything was removed or changed, or when the count differs from the
        // last parse. The first parse in a process with, say, 5 apps against the initial 0 always
        // republishes.
        if (removedAppList.isNotEmpty() || diffAppList.isNotEmpty() || updateAppListSize != updateAppListTemp.size) {
            _apps.value = getAppList()
            MyLog.i("APP_REPOSITORY", "getAppList.postValue")
        }

        updateAppListSize = updateAppListTemp.size

        TraceHelper.endSection("parseAppList")
        // Returns new and newer apps only; apps that were unchanged or removed are not included.
        return diffAppList
    }

    /**
     * Flattens userApps[].modules[] into one ModulePermission per module, tagged with the owning
     * app's packageName. For example, one app p with modules m1 and m2 gives two entries for p. On
     * any exception the error is logged and the partial list is returned without touching the
     * cache or the store.
     */
    fun parseModulePermissions(jsonObject: JSONObject): List<ModulePermission> {
        val modulePermissions: MutableList<ModulePermission> = ArrayList()
        try {
            var userApps: JSONArray? = jsonObject.optJSONArray("userApps")
            var version = jsonObject.optLong("version")
            var count: Int = userApps?.length() ?: 0
            // With no userApps, count is 0 and the range 0..-1 is empty.
            for (i in 0..count - 1) {
                var temp = userApps?.getJSONObject(i)
                var modules: JSONArray? = temp?.optJSONArray("modules")
                if (modules != null) {
                    for (k in 0..modules.length() - 1) {
                        var jsonObject: JSONObject = modules.getJSONObject(k)
                        val modulePermission = ModulePermission().apply {
                            packageName = temp!!.optString("packageName")
                            moduleKey = jsonObject.optString("moduleKey")
                            moduleName = jsonObject.optString("moduleName")
                        }
                        modulePermissions.add(modulePermission)
                    }
                }
            }
            // Clearing before the store update makes getAppModulePermissions reload the new values
            // from the database.
            appModulePermissionMap.clear()
            localDataSource.updateModulePermissions(modulePermissions, version)
        } catch (e: Exception) {
            MyLog.w("[Lc]::", "parseAppModulePermissions error", e)
        }
        return modulePermissions
    }

    /**
     * Splits the security payload by user type. Students get the blacklist, the new firewall list
     * and the white firewall; other users get the school firewall blacklist. App configs are
     * parsed for everyone.
     */
    fun parseAppConfig(jsonObject: JSONObject) {
        var tempJsonObject: JSONObject? = null
        try {
            var version = jsonObject.optLong("version")
            //应用配置
            tempJsonObject = jsonObject.optJSONObject("userAppConfigurationsDTO")
            parseAppConfig(tempJsonObject, version)
            if (SessionData.isStudent()) {
                //应用黑名单
                tempJsonObject = jsonObject.optJSONObject("blackListDTO")
                parseAppBlackList(tempJsonObject, version)

                // 应用白名单
                tempJsonObject = jsonObject.optJSONObject("appNewFirewall")
                parseAppNewFirewall(tempJsonObject)

                tempJsonObject = jsonObject.optJSONObject("userFirewallAppsDTO")
                parseAppWhiteFirewall(tempJsonObject, version)
            } else {
                tempJsonObject = jsonObject.optJSONObject("userSchoolFirewallBlacklistDTO")
                parseAppBlackFirewall(tempJsonObject, version)
            }
            // Reached only when no JSONException was thrown earlier. Other exception types are not
            // caught here and reach the caller.
            versionLocalDataSource.updateAppSecurityVersion(version)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * A null section is skipped. Both lists are comma-separated package strings and empty tokens
     * are dropped, e.g. "a,,b" gives {a, b}.
     */
    private fun parseAppBlackList(jsonObject: JSONObject?, version: Long) {
        jsonObject?.let {
            MyLog.i("[Lc]::Debug", "开始解析应用黑名单: $version")
            val updateBlackSet = HashSet<String>()
            // org.json optString returns an empty string for a missing key, so an absent list
            // means an empty set.
            var blackList: String? = jsonObject.optString("blacklist")
            MyLog.d("[Lc]::", "应用黑名单blackList: $blackList")
            if (!TextUtils.isEmpty(blackList)) {
                updateBlackSet.addAll(blackList!!.split(",").filter { it.isNotEmpty() })

            }
            var removedList: String? = jsonObject.optString("removedList")
            MyLog.d("[Lc]::", "应用黑名单removedList: $removedList")
            val removeSet = HashSet<String>()
            if (!TextUtils.isEmpty(removedList)) {
                removeSet.addAll(removedList!!.split(",").filter { it.isNotEmpty() })
            }
            updateBlackRosterList(updateBlackSet, removeSet, version)
        }
    }

    /**
     * Missing configurations parse from "", and the result goes to updateAppConfigList, which
     * ignores null or empty lists.
     */
    private fun parseAppConfig(jsonObject: JSONObject?, version: Long) {
        if (jsonObject != null) {
            val appConfigList: List<AppConfig>? =
                JsonUtil.parseJsonToList(
                    jsonObject.optString("configurations", ""),
                    object : TypeToken<List<AppConfig?>?>() {}.type
                )
            updateAppConfigList(appConfigList, version)
        }
    }

    /**
     * Saved without a version. The same list is also handed to
     * ApplicationComponentNameListManager, and both steps are skipped when the list is empty.
     */
    private fun parseAppNewFirewall(jsonObject: JSONObject?) {
        if (jsonObject != null) {
            val fireList: List<FirewallRoster>? = parseJsonToList(
                jsonObject.optString("applications", ""),
                FirewallRoster::class.java
            )
            if (!fireList.isNullOrEmpty()) {
                ModelFactory.getFirewallModel().saveFirewallRoster(ArrayList(fireList))
                ApplicationComponentNameListManager.saveComponentNameToKeepData(fireList)
            }
        }
    }

    /**
     * Unlike parseAppNewFirewall, this roster is saved with the security version.
     */
    private fun parseAppWhiteFirewall(fireJsonObject: JSONObject?, version: Long) {
        if (fireJsonObject != null) {
            val fireList: List<FirewallRoster>? = parseJsonToList(
                fireJsonObject.optString("applications", ""),
                FirewallRoster::class.java
            )
            if (!fireList.isNullOrEmpty()) {
                ModelFactory.getFirewallModel().saveFirewallRoster(ArrayList(fireList), version)
            }
        }
    }

    /**
     * Used for non-student accounts. Status 0 maps to the WIFI_AND_MOBILE ordinal and any other
     * status maps to FORBIDDEN, written into each item before saving.
     */
    private fun parseAppBlackFirewall(jsonObject: JSONObject?, version: Long) {
        if (jsonObject != null) {
            val firewallRoster: List<FirewallRoster>? = parseJsonToList(
                jsonObject.optString("firewallBlacklist"),
                FirewallRoster::class.java
            )
            if (!firewallRoster.isNullOrEmpty()) {
                for (item in firewallRoster) {
                    if (item.status == 0) {
                        item.network = Network.WIFI_AND_MOBILE.ordinal
                    } else {
                        item.network = Network.FORBIDDEN.ordinal
                    }
                }
                ModelFactory.getFirewallModel()
                    .saveFirewallRoster(ArrayList(firewallRoster), version)
            }
        }
    }


    /**
     * Upload status codes used here: 2 is set before the request, 1 on error and 3 on success. An
     * empty list returns without calling any callback method.
     */
    fun uploadAppUpdateResult(updateStatusList: List<AppUpdateStatus>, callback: ZCallback<String>?) {
        if (updateStatusList.isEmpty()) {
            MyLog.i("[Lc]::Http", "不需要上报, 没有未上传的应用更新结果！")
            return
        }
        MyLog.i("[Lc]::Http", "开始上传的应用更新结果！")
        // Marking as 2 first lets an interrupted upload be told apart from one that was never
        // started.
        updateAppUpdateStatus(updateStatusList, 2)
        remoteDataSource.uploadAppUpdateResult(updateStatusList, object : ZCallback<String>() {
            override fun onError(errorCode: Int, errorMsg: String) {
                updateAppUpdateStatus(updateStatusList, 1)
                callback?.onError(errorCode, errorMsg)
            }

            override fun onNext(value: String) {
                updateAppUpdateStatus(updateStatusList, 3)
                callback?.onNext(value)
            }

            override fun onCompleted() {
                callback?.onCompleted()
            }
        })
    }

    /**
     * Same 2/1/3 status flow as uploadAppUpdateResult. updateAppInstalledStatus also refills names
     * and times from the installed package each time.
     */
    fun uploadAppInstallResult(installedStatusList: List<AppInstalledStatus>, callback: ZCallback<String>?) {
        if (installedStatusList.isEmpty()) {
            MyLog.i("[Lc]::Http", "不需要上报, 没有未上传的应用安装信息！")
            return
        }
        MyLog.i("[Lc]::Http", "开始上传的应用安装信息！")
        updateAppInstalledStatus(installedStatusList, 2)
        remoteDataSource.uploadAppInstallResult(installedStatusList, object : ZCallback<String>() {
            override fun onError(errorCode: Int, errorMsg: String) {
                updateAppInstalledStatus(installedStatusList, 1)
                callback?.onError(errorCode, errorMsg)
            }

            override fun onNext(value: String) {
                updateAppInstalledStatus(installedStatusList, 3)
                callback?.onNext(value)
            }

            override fun onCompleted() {
                callback?.onCompleted()
            }
        })
    }

    /**
     * Copies theme display size, icon and colours onto stored apps whose package matches a theme
     * app. Only the changed apps are saved. The event carries the full list, re-sorted, including
     * the entries that were changed in place.
     */
    suspend fun updateAppInfoByThemeApp(themeApps: List<ThemeApp>?) {
        if (themeApps.isNullOrEmpty()) return
        val appList = getAppList()
        val themeAppMap: LinkedHashMap<String, ThemeApp> =
            themeApps.fold(LinkedHashMap()) { appMap, app ->
                appMap[app.packageName] = app
                // With duplicate packages in themeApps, the later entry replaces the earlier one
                // in the map.
                appMap
            }
        val updateApps = ArrayList<AppInfo>()
        appList.forEach {
            themeAppMap[it.packageName]?.let { themeApp ->
                it.displaySize = themeApp.displaySize
                it.beautifyIcon = themeApp.beautifyIcon
                it.fontColor = themeApp.fontColor
                it.backgroundColor = themeApp.backgroundColor
                updateApps.add(it)
            }
        }
        // 数据库保存修改后的应用信息
        saveAppList(updateApps)
        EventBus.getDefault().post(ThemeAppChangedEvent(appList.sortedWith(appComparator)))
    }

    /**
     * withTransaction defaults to true; parseAppList passes false because it already runs inside a
     * transaction.
     */
    fun saveAppList(list: List<AppInfo>, withTransaction: Boolean = true) {
        localDataSource.saveAppList(list, withTransaction)
    }

    fun deleteApps(deleteList: List<AppInfo>, withTransaction: Boolean = true) {
        localDataSource.deleteApps(deleteList, withTransaction)
    }

    /**
     * Sorted with the shared comparator on every call, so callers always see display order.
     */
    fun getAppList(): List<AppInfo> {
        return localDataSource.appList.sortedWith(appComparator)
    }

    fun getUseAppList(): List<AppInfo> {
        return localDataSource.useAppList.sortedWith(appComparator)
    }

    fun getAppInfoList(packageNames: Set<String>): List<AppInfo> {
        return localDataSource.getAppInfoList(packageNames)
    }

    /**
     * Holds an empty list until parseAppList first publishes in this process.
     */
    fun getApps(): StateFlow<List<AppInfo>> {
        return appsLazy
    }

    /**
     * Platform-level apps are left out, except that the launcher's own package and the MDM package
     * are taken out of the exclusion set, so they can still appear in the result.
     */
    fun getNeedUpdateList(): List<AppInfo> {
        val platformLevelApps: HashSet<String> = HashSet<String>(ClientConfig.getPlatformLevelApps())
        platformLevelApps.remove(ClientConfig.getPackageName());
        platformLevelApps.remove(ClientConfig.getMdmPackageName());
        val appList: List<AppInfo> = getAppList()
        return appList.filter { !platformLevelApps.contains(it.packageName) }
    }

    /**
     * Same filtering as the no-argument version, applied only to the given packages.
     */
    fun getNeedUpdateList(packageNames: List<String>): List<AppInfo> {
        val platformLevelApps: HashSet<String> = HashSet<String>(ClientConfig.getPlatformLevelApps())
        platformLevelApps.remove(ClientConfig.getPackageName());// 不能自己更新自己
        platformLevelApps.remove(ClientConfig.getMdmPackageName());// MDM也不能让更新
        val appList: List<AppInfo> = getAppInfoList(packageNames.toMutableSet())
        return appList.filter { !platformLevelApps.contains(it.packageName) }
    }

    fun getThirdPartyAppList(): List<AppInfo> {
        // The platform-level list is fetched again for each element.
        return localDataSource.getThirdPartyAppList().filter { !ClientConfig.getPlatformLevelApps().contains(it.packageName) }
    }

    fun getUserNeedInstallAppList(): List<AppInfo> {
        return localDataSource.getUserNeedInstallAppList().filter { !ClientConfig.getPlatformLevelApps().contains(it.packageName) }
    }

    /**
     * Drops both platform-level and special-level apps, then sorts for display.
     */
    fun getNeedShowAppList(): List<AppInfo> {
        return localDataSource.getNeedShowAppList().filter {
            !ClientConfig.getPlatformLevelApps().contains(it.packageName) && !ClientConfig.getSpecialLevelApps().contains(it.packageName)
        }.sortedWith(appComparator)
    }

    fun getAppInfo(packageName: String?): AppInfo? {
        return localDataSource.getAppInfo(packageName)
    }

    fun getUseAppInfo(packageName: String?): AppInfo? {
        return localDataSource.getUseAppInfo(packageName)
    }

    fun getAppLatestVersion(): Long {
        return localDataSource.getAppListLatestVersion()
    }

    /**
     * An empty or null list is a no-op. Each incoming config takes the id of the stored config for
     * the same package, so the save updates that row, and every config is stamped with the
     * security version.
     */
    fun updateAppConfigList(list: List<AppConfig>?, version: Long) {
        if (list.isNullOrEmpty()) {
            return
        }
        val appConfigMap: MutableMap<String, AppConfig> = localDataSource.getAppConfigList().fold(
            LinkedHashMap(),
            { map, config ->
                map[config.packageName] = config
                map
            })
        val appConfigs: MutableList<AppConfig> = ArrayList()
        for (config in list) {
            val dbConfig = appConfigMap[config.packageName]
            dbConfig?.let { config.id = dbConfig.id }
            config.version = version
            appConfigs.add(config)
        }
        localDataSource.updateAppConfigList(appConfigs)

    }

    fun saveAppConfig(appConfig: AppConfig) {
        localDataSource.saveAppConfig(appConfig)
    }

    /**
     * On 2C clients a missing config is replaced by a new, unsaved AppConfig with CLEAR_AND_DELETE
     * permission. The when has only an else branch, so every package gets that permission. On
     * other clients null is returned as is.
     */
    fun getAppConfig(packageName: String): AppConfig? {
        val appConfig: AppConfig?

        appConfig = if (ClientConfig.is2C()) {
            var config = localDataSource.getAppConfig(packageName)
            if (null == config) {
                config = AppConfig().apply {
                    this.packageName = packageName
                    when (this.packageName) {
                        else -> {
                            this.permission = AppPermission.CLEAR_AND_DELETE.code
                        }
                    }
                }
            }
            config
        } else {
            localDataSource.getAppConfig(packageName)
        }

        return appConfig
    }

    /**
     * Only non-null results are cached, so a package with no stored permissions is looked up in
     * the database again on each call.
     */
    fun getAppModulePermissions(packageName: String): List<ModulePermission>? {
        if (appModulePermissionMap.containsKey(packageName)) {
            return appModulePermissionMap[packageName]
        }
        val modulePermissions = localDataSource.getAppModulePermissions(packageName)
        if (modulePermissions != null) {
            appModulePermissionMap[packageName] = modulePermissions
            return modulePermissions
        }
        return null
    }

    /**
     * Deletes the rows for removed packages, then saves newBlackSet minus removeSet. Existing rows
     * are reused and every saved row gets the new version. Example: new {a, b} and remove {b, c}
     * delete rows b and c, then save a.
     */
    fun updateBlackRosterList(newBlackSet: Set<String>, removeSet: Set<String>, version: Long) {
        // 1.删除的选项
        localDataSource.deleteBlackRosters(localDataSource.getBlackRosterList(removeSet))
        // 2.更新, 新增的选项
        val rosterSet: HashSet<String> = HashSet(newBlackSet)
        rosterSet.removeAll(removeSet)
        val dbBlackRosterList: kotlin.collections.List<AppBlackRoster> =
            localDataSource.getBlackRosterList(rosterSet)
        val dbBlackRosterMap: MutableMap<String, AppBlackRoster> = dbBlackRosterList.fold(
            LinkedHashMap(),
            { map, config ->
                map[config.getPackageName()] = config
                map
            }
        )
        val blackRosterList: MutableList<AppBlackRoster> = ArrayList()
        for (pn in rosterSet) {
            val dbAppBlackRoster = dbBlackRosterMap[pn] ?: AppBlackRoster()
            dbAppBlackRoster.packageName = pn
            dbAppBlackRoster.version = version
            blackRosterList.add(dbAppBlackRoster)
        }
        localDataSource.saveBlackRosterList(blackRosterList)
    }

    fun getBlackRosterList(): List<AppBlackRoster> {
        return localDataSource.getBlackRosterList()
    }

    fun getBlackRosterLatestVersion(): Long {
        return localDataSource.getBlackRosterLatestVersion()
    }

    fun saveAppUpdateStatus(appUpdateStatus: AppUpdateStatus) {
        localDataSource.saveAppUpdateStatus(appUpdateStatus)
    }

    fun updateAppUpdateStatus(list: List<AppUpdateStatus>, uploadStatus: Int) {
        localDataSource.updateAppUpdateStatus(list, uploadStatus)
    }

    fun getAppUpdateStatus(packageName: String, versionCode: Int): AppUpdateStatus? {
        return localDataSource.getAppUpdateStatus(packageName, versionCode)
    }

    fun getNeedUploadUpdateStatus(): List<AppUpdateStatus> {
        return localDataSource.getNeedUploadUpdateStatus()
    }

    fun saveAppInstalledStatus(appInstalledStatus: AppInstalledStatus) {
        // Records without a package name or with versionCode <= 0 are dropped without being saved.
        if (appInstalledStatus.packageName.isNullOrEmpty() || appInstalledStatus.versionCode <= 0) {
            return
        }
        // 填充平台信息
        fillAppInstallStatus(appInstalledStatus)
        localDataSource.saveAppInstalledStatus(appInstalledStatus)
    }

    /**
     * Each record is refilled and stamped on the object itself, and the status is also passed to
     * the store.
     */
    fun updateAppInstalledStatus(list: List<AppInstalledStatus>, uploadStatus: Int) {
        list.forEach {
            fillAppInstallStatus(it)
            it.uploadStatus = uploadStatus
        }
        localDataSource.updateAppInstalledStatus(list, uploadStatus)
    }

    /**
     * Name and times come from the installed package when available. Install and change times that
     * are still <= 0 fall back to the current time.
     */
    private fun fillAppInstallStatus(app: AppInstalledStatus) {
        val appShortcut: AppShortcut =
            ApplicationManager.getAppShortcut(app.packageName)
        if (!appShortcut.getAppName().isNullOrEmpty()) {
            app.appName = appShortcut.getAppName()
        }

        if (appShortcut.firstInstallTime > 0) {
            app.installTime = appShortcut.firstInstallTime
        }
        if (app.installTime <= 0) {
            app.installTime = System.currentTimeMillis()
        }

        if (appShortcut.lastUpdateTime > 0) {
            app.changeAt = appShortcut.lastUpdateTime
        }
        if (app.changeAt <= 0) {
            app.changeAt = System.currentTimeMillis()
        }
    }

    fun getNeedUploadInstalledStatus(): List<AppInstalledStatus> {
        return localDataSource.getNeedUploadInstalledStatus()
    }

    /**
     * 获取目前已安装应用状态
     */
    fun getAppInstalledStatus(packageName: String): AppInstalledStatus {
        // With no stored record, builds an unsaved record from the installed package, with type 0
        // and oldVersionCode 0.
        return localDataSource.getAppInstalledStatus(packageName) ?: run {
            val useAppShortcut: AppShortcut =
                ApplicationManager.getAppShortcut(packageName)
            return AppInstalledStatus().apply {
                this.type = 0
                this.packageName = packageName
                this.appName = useAppShortcut.getAppName()
                this.isSystem = useAppShortcut.isSystemApp()
                this.oldVersionCode = 0
                this.versionCode = useAppShortcut.versionCode
                this.installTime = useAppShortcut.firstInstallTime
                this.changeAt = useAppShortcut.lastUpdateTime
            }
        }
    }

    /**
     * Order of sources: the installed package's versionCode if > 0, then the stored install
     * record. 1 is returned only for an empty name or when no record exists; a stored 0 is
     * returned as is.
     */
    fun getAppLatelyVersionCode(packageName: String?): Long {
        if (packageName.isNullOrEmpty()) {
            return 1
        }

        var versionCode = ApplicationManager.getAppShortcut(packageName).versionCode
        if (versionCode > 0) {
            return versionCode
        }

        val appInstalledStatus = localDataSource.getAppInstalledStatus(packageName)
        versionCode = appInstalledStatus?.versionCode ?: 1

        return versionCode
    }

    fun reqUpdateInfo(appId: String, versionCode: Int, callback: ZCallback<String>?) {
        remoteDataSource.reqUpdateInfo(appId, versionCode, callback)
    }

    /**
     * Fetches the unshelved package list, keeps packages with no local record or whose record
     * reports needDelete, and uninstalls each on the install scheduler. It then deletes every
     * enabled clear path that exists, emitting one Unit per handled package.
     */
    fun unShelveAppList(): Observable<Unit> {
        return remoteDataSource.reqUnshelveAppList()
            .map { response ->
                if (response.isSuccessful()) {
                    try {
                        var packageNameList: ArrayList<String> = arrayListOf()
                        // Expects a JSON array of objects, each with a "packageName"; any parse
                        // error becomes a plain Exception whose message is the parser error text
                        // followed by its code in brackets.
                        val jsonArray = JSONArray(response.responseBody)
                        val length: Int = jsonArray.length()
                        for (i in 0..length - 1) {
                            packageNameList.add(jsonArray.getJSONObject(i).getString("packageName"))
                        }
                        packageNameList
                    } catch (e: Exception) {
                        throw Exception(
                            String.format(
                                Locale.getDefault(),
                                "%s(%d)",
                                ErrorCode.ERROR_PARSER_JSON.msg,
                                ErrorCode.ERROR_PARSER_JSON.code
                            )
                        )
                    }
                } else {
                    throw ResponseException(response)
                }
            }
            .observeOn(ThreadPlugins.ioScheduler())
            .flatMap { Observable.fromIterable(it) }
            .filter {
                // 判断过滤那些不需要删除的APP
                getAppInfo(it)?.needDelete() ?: true
            }
            .observeOn(ThreadPlugins.installScheduler())
            .map {
                PolicyManager.getApplicationPolicyProxy().uninstallApplication(it)
                it
            }
            .observeOn(ThreadPlugins.multiScheduler())
            .map {
                // 清理应用数据
                val appStoragePaths: Set<String> =
                    ClearConfigLoader.loadEnableClearPath(AppStorageService.schoolIdSet, it)
                for (path: String in appStoragePaths) {
                    if (FileUtil.exists(path)) {
                        FileUtil.deleteFileByCmd(path)
                    }
                }
            }
    }

    /**
     * Builds the local hotfix state (or uses the given one) and requests patch infos for it.
     * Server entries are merged over the stored ones and written back, and a patch-update
     * broadcast is sent per package.
     */
    fun reqPatchInfos(localInfos: HotfixLocalInfos?): Observable<Unit> {
        return Observable.fromCallable {
            localInfos ?: let {
                HotfixLocalInfos().apply {
                    // 转换为补丁服务使用的用户类型
                    userType = when (SessionData.getUserType()) {
                        // Account user type 1 is sent as 1, type 4 as 2, and every other type as
                        // 4.
                        1 -> 1
                        4 -> 2
                        else -> 4
                    }
                    // The stored changeVersion, or 0 if nothing is stored; parseAppList resets it
                    // to 0 whenever apps change.
                    this.version = HotfixPatchInfoManager.readAllPatchInfos()?.changeVersion ?: 0
                    schoolId = SessionData.getSchoolId().toInt()
                    classIds = SessionData.getClassIds().toList()
                    userId = SessionData.getUserId()

                    applications = getAppList()
                        .filter {
                            // Apps of type 1 are not reported.
                            it.type != 1
                        }
                        .map {
                            HotfixLocalInfos.ApplicationsBean().apply {
                                packageName = it.packageName
                                version = it.versionCode
                            }
                        }
                }
            }
        }.filter {
            // With no applications to report, the stream completes without any request.
            it.applications.isNotEmpty()
        }.subscribeOn(ThreadPlugins.ioScheduler())
            .observeOn(ThreadPlugins.requestScheduler())
            .concatMap { remoteDataSource.reqPatchInfos(it) }
            .map { response ->
                if (response.isSuccessful()) {
                    JsonUtil.parseJson(response.responseBody, RemotePatchInfos::class.java)
                        ?.apply {
                            CPVDResourceData.setApiDefault("CA106004SB1010070003")
                            // 检查
                            var unDoMapInfos = HotfixPatchInfoManager.readAllPatchInfos()
                            unDoMapInfos?.let {
                                var newMap = HashMap<String, PatchInfo>()
                                var oldList = unDoMapInfos.content
                                oldList?.let { patchInfos ->
                                    for (item in patchInfos) {
                                        item.let { patchInfo ->
                                            newMap[patchInfo.packageName] = patchInfo
                                        }
                                    }
                                }

                                var newList = this.content
                                newList?.let { patchInfos ->
                                    for (item in patchInfos) {
                                        item.let { patchInfo ->
                                            newMap[patchInfo.packageName] = patchInfo
                                        }
                                    }
                                }
                                this.content = newMap.values.toList()
                            }

                            MyLog.i("[Lc]::Debug", "保存patch信息,$this")
                            HotfixPatchInfoManager.writePatchInfos(this)

                            MyLog.i("[Lc]::Debug", "发送热修复变更广播")
                            // A broadcast is sent for every entry in the merged content, not only
                            // the ones the server returned.
                            this.content?.let { patchInfos ->
                                for (patchInfo in patchInfos) {
                                    patchInfo.packageName?.let {
                                        PatchUpdateBroadcastUtil.send(XhApplication.mContext, it)
                                    }
                                }
                            }
                        } ?: throw ResponseException(response.setError(ErrorCode.ERROR_PARSER_JSON))
                    Unit
                } else {
                    throw ResponseException(response)
                }
            }
    }

    /**
     * An error response fails the stream. An empty body yields an empty list and leaves the cache
     * and store as they were. Otherwise parsing also refreshes the store and clears the cache.
     */
    fun reqAppModulePermission(): Observable<List<ModulePermission>> {
        return remoteDataSource.reqAppModulePermission(SessionData.getUserId())
            .observeOn(ThreadPlugins.ioScheduler())
            .map { response ->
                if (response.isError()) {
                    throw ResponseException(response)
                } else if (response.responseBody.isEmpty()) {
                    emptyList()
                } else {
                    parseModulePermissions(JSONObject(response.responseBody))
                }
            }
    }

    /**
     * 获取对应应用存储数据
     */
    fun getAppStorage(packageName: String): AppStorage {
        // Served from AppStorageCache.
        return AppStorageCache.getAppStorage(packageName)
    }

    /**
     * 签名校验
     */
    fun reqCheckAppSignAndUninstallAppList(infoList: List<AppSignatureInfo>): Observable<List<String>> {
        // Sends the apps' signature info and keeps only entries flagged isSignError. Each of them
        // is uninstalled, its enabled clear paths are wiped and its saved APK deleted. Finally all
        // handled package names are emitted as one list.
        return remoteDataSource.reqCheckAppSign(SessionData.getUserId(), infoList)
            .observeOn(ThreadPlugins.ioScheduler())
            .map { response ->
                if (response.isError()) {
                    throw ResponseException(response)
                } else if (response.responseBody.isEmpty()) {
                    // An empty body means no entries, so the result is an empty list.
                    emptyList<AppCheckSignatureEntity>()
                } else {
                    JsonUtil.parseJson(response.responseBody, SignatureCheckResEntity::class.java)
                        ?.signatureCheckList
                }
            }
            .flatMap { Observable.fromIterable(it) }
            .filter {
                it.isSignError()
            }
            .observeOn(ThreadPlugins.installScheduler())
            .map {
                (it.packageName ?: "").let { packageNameTemp ->
                    if (packageNameTemp.isNotEmpty()) {
                        MyLog.i(TAG, "签名校验 卸载APP:$packageNameTemp")
                        PolicyManager.getApplicationPolicyProxy().uninstallApplication(packageNameTemp)
                    }
                }

                // The entity is passed on so the next step still has its package name.
                it
            }
            .subscribeOn(ThreadPlugins.multiScheduler())
            .map {
                (it.packageName ?: "").also { packageNameTemp ->
                    if (packageNameTemp.isNotEmpty()) {
                        MyLog.i(TAG, "签名校验 删除APP文件:$packageNameTemp")
                        ApplicationManager.clearAppData(
                            packageNameTemp,
                            ClearConfigLoader.loadEnableClearPath(AppStorageService.schoolIdSet, packageNameTemp)
                        )
                        AppUpdateTask.getAppSaveDir(packageNameTemp).also { apkPath ->
                            MyLog.i(TAG, "签名校验 删除APK文件:$apkPath")
                            FileUtil.deleteFile(apkPath)
                        }
                    }
                }
            }.toList().observeOn(ThreadPlugins.ioScheduler()).toObservable()
    }
}
