/*
 * Routes the launcher's reads and writes of user, app, organization, controlled-app, message and
 * remote-config data to the CPVD stores, using BaseApplication.instance as the context for most
 * calls. Logging out is a fixed sequence: markLoginOut turns off auto login, blanks the saved
 * access token, marks the stored user as logged out through saveUser, and then clears the session
 * cache. exit runs that sequence, then calls PlatformManager.exit, then broadcasts the third-party
 * exit action. A saved remote config is stored whole as text, and its storage-space limit is also
 * copied into its own cache entry.
 */
package com.zalnerex.launcher.data.util

import android.content.Context
import android.content.Intent

import com.google.gson.Gson
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.constants.anno.UpdateLevel
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.MessageCache
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.platform.PlatformManager
import com.zalnerex.platform.file.FileManager
import com.zalnerex.provider.core.CPVDProcess
import com.zalnerex.provider.core.db.CPVDApp
import com.zalnerex.provider.core.db.CPVDAppData
import com.zalnerex.provider.core.db.CPVDCacheData
import com.zalnerex.provider.core.db.CPVDControlAppManager
import com.zalnerex.provider.core.db.CPVDOrganizationData
import com.zalnerex.provider.core.db.CPVDRemoteConfig
import com.zalnerex.provider.core.db.CPVDUserData
import com.zalnerex.provider.core.dto.CPVDCache
import com.zalnerex.provider.core.dto.CPVDControlApp
import com.zalnerex.provider.core.dto.CPVDOrganization
import com.zalnerex.provider.core.dto.CPVDUser

import org.json.JSONObject

object ProviderUtil {
    private const val TAG = "ProviderUtil"

    @JvmStatic
    fun saveUser(user: CPVDUser) {
        // Reads the stored user first, then saves. The cached "config_key" entry is dropped when no
        // user was stored or the stored one has a schoolId other than the one passed in.
        val loadUser = loadUser(BaseApplication.instance)
        CPVDUserData.saveUser(BaseApplication.instance, user)
        if (loadUser == null || loadUser.schoolId != user.schoolId) {
            // 删除配置缓存
            CPVDCacheData.deleteCache(BaseApplication.instance, "config_key")
        }
    }

    @JvmStatic
    fun loadUser(context: Context): CPVDUser? {
        return CPVDUserData.getUser(context)
    }

    @JvmStatic
    fun getMessageUnReadCount(context: Context, packageName: String?): Int {
        // A null package name skips the lookup, and a missing message record also yields 0.
        val callMessage = packageName?.let { MessageCache.getMessage(context, it) }
        return callMessage?.unReadCount ?: 0
    }

    @JvmStatic
    fun readAllMessage(context: Context, packageName: String) {
        MessageCache.readAllMessage(context, packageName)
    }

    @JvmStatic
    fun updateApp(appInfo: AppInfo) {
        // Reusing the stored record keeps any fields not set below. The record is keyed by the
        // current session user id, so another user's entry is never touched.
        val cpvdApp = getAppInfo(appInfo.packageName) ?: CPVDApp()
        cpvdApp.appName = appInfo.showAppName
        cpvdApp.pkgName = appInfo.packageName
        cpvdApp.versionCode = appInfo.versionCode
        cpvdApp.versionName = appInfo.versionName
        // updateLevel is an int compared with the FORCE ordinal, so any other value clears the
        // flag.
        cpvdApp.isForced = UpdateLevel.FORCE.ordinal == appInfo.updateLevel
        CPVDAppData.updateAppInfo(BaseApplication.instance, SessionData.getUserId(), cpvdApp)
    }

    @JvmStatic
    fun getAppInfo(packageName: String?): CPVDApp? {
        return when {
            // A null or empty name returns null without a store lookup, which makes updateApp
            // start from a new CPVDApp.
            packageName.isNullOrEmpty() -> null
            else -> CPVDAppData.getAppInfo(BaseApplication.instance, SessionData.getUserId(), packageName)
        }
    }

    fun getOrganization(): CPVDOrganization? {
        return CPVDOrganizationData.get(BaseApplication.instance)
    }

    fun updateOrganization(organization: CPVDOrganization) {
        CPVDOrganizationData.update(BaseApplication.instance, organization)
    }

    fun clearOrganization() {
        CPVDOrganizationData.update(BaseApplication.instance, null)
    }

    fun getControlApp(): List<CPVDControlApp>? {
        return CPVDControlAppManager.get(BaseApplication.instance)
    }

    fun updateControlApp(controlAppList: List<CPVDControlApp>) {
        // The JSON text is built only for the error-level log line, and the store receives the
        // list itself.
        val json = Gson().toJson(controlAppList)
        MyLog.e(TAG, json)
        CPVDControlAppManager.update(BaseApplication.instance, controlAppList)
    }

    @JvmStatic
    fun exit() {
        // The login state is marked as logged out before the platform exit and the broadcast run.
        markLoginOut()
        PlatformManager.exit(BaseApplication.instance)
        BaseApplication.instance.sendBroadcast(Intent("com.zalnerex.third.exit"))
    }

    @JvmStatic
    fun markLoginOut() {
        SessionData.markAutoLogin(false)
        val accountModel = ModelFactory.getAccountModel()
        // The account is rewritten only when it still holds a token, so an account whose token is
        // already blank is left as it is.
        accountModel.latelyAccount?.apply {
            if (!accessToken.isNullOrEmpty()) {
                accessToken = ""
                accountModel.saveLatelyAccount(this)
            }
        }
        loadUser(BaseApplication.instance)?.let {
            // 2: 已登出
            if (it.loginStatus != 2) {
                it.loginStatus = 2
                // saveUser compares this record with the stored one, which has the same schoolId,
                // so the config_key cache survives logout.
                saveUser(it)
            }
        }
        // The session cache is cleared last, after the persistent account and user records have
        // been updated.
        SessionData.clearCache()
    }

    @JvmStatic
    fun notifyAppDataCleared(packageName: String) {
        // Data is cleared only for packages that are installed. Any other name does nothing.
        if (ApplicationUtil.isAppInstalled(packageName)) {
            PlatformManager.clearAppData(BaseApplication.instance, packageName)
        }
    }

    @JvmStatic
    fun onClearData(packageName: String) {
        val context = BaseApplication.instance
        // setPackage makes the broadcast explicit, so only the named package receives it.
        val intent = Intent("com.zalnerex.cpvd.application_exit").apply {
            setPackage(packageName)
        }
        context.sendBroadcast(intent)
    }

    @JvmStatic
    fun reSetSessionSuccess() {
        CPVDProcess.reSetSessionSuccess(BaseApplication.instance)
    }

    @JvmStatic
    fun updateRemoteConfig(configJson: JSONObject) {
        MyLog.d("[Lc]::Http", "解析成功，存储到CPVD$configJson")
        // 存储到CPVD
        CPVDRemoteConfig.saveConfig(configJson.toString())
        // 更新存储空间限制信息
        updateRemoteMinStorageSpace(configJson)
    }

    /**
     * 更新存储空间限制信息
     */
    @JvmStatic
    private fun updateRemoteMinStorageSpace(configJson: JSONObject) {
        // If the key is absent, the previously cached minimum is kept.
        if (!configJson.has("launcher_storage_space")) {
            return
        }
        try {
            // getString also returns a nested object's text, so the value may arrive either as a
            // JSON string or as an object.
            val jsonObject = JSONObject(configJson.getString("launcher_storage_space"))
            // If the field is missing, the value is 1073741824. If the config sends 10000000000,
            // the cap lowers it to 8388608000.
            val minStorageSpace = jsonObject.optLong("minStorageSpace", 1073741824L)
                .coerceAtMost(8388608000L)
            val cpvdCache = CPVDCache(
                FileManager.getMinStorageSpaceKey(),
                minStorageSpace.toString()
            )
            CPVDCacheData.saveCache(BaseApplication.instance, cpvdCache)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
