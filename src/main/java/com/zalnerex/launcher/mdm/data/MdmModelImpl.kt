/*
 * Implements the MDM model by combining the remote and local data sources with PolicyManager
 * proxies and SystemSDK. Rule methods apply permission policies through SystemSDK, guarded by a
 * check that the MDM service is alive. Device status items are saved and read locally and sent to
 * the server as one report. Flash codes are verified either offline through the device manager
 * policy or online against the server, and the special secret key is refreshed from the server and
 * stored locally. Several other methods forward straight to a policy proxy or the app list loader.
 */
package com.zalnerex.launcher.mdm.data

import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.model.MdmModel
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.sdk.SystemSDK
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.entity.DeviceStatus
import com.zalnerex.launcher.data.util.PasswordEncryptor
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.mdm.R
import com.zalnerex.system.mdm.TrafficInfo
import io.reactivex.Observable
import org.json.JSONObject

class MdmModelImpl : MdmModel {

    private val mdmRemoteDataSource = MdmRemoteDataSource()
    private val mdmLocalDataSource = MdmLocalDataSource()
    private val appListLoader = DeviceAppListLoader()

    override fun initMdmRules() {
        SystemSDK.getInstance().initPermission()
    }

    override fun runUserMdmRules() {
        // When the MDM service is not alive the rules are skipped with an error log, not queued.
        if (PolicyManager.isMdmServiceAlive()) {
            SystemSDK.getInstance().updateUserPermission()
        } else {
            MyLog.e("[Lc]::MDM", "runUserMdmRules aborted, mdm service not in service")
        }
    }

    override fun runConfigurableMdmRules() {
        if (PolicyManager.isMdmServiceAlive()) {
            SystemSDK.getInstance().updateConfigurablePermission()
        } else {
            MyLog.e("[Lc]::MDM", "runConfigurableMdmRules aborted, mdm service not in service")
        }
    }

    override fun getAppBlackList(): Observable<HashSet<String>> {
        return appListLoader.getAppBlackListByRx()
    }

    override fun getFixAppWhiteList(): HashSet<String> {
        return appListLoader.fixAppWhiteList
    }

    override fun wipeRecentTasks(): Boolean {
        return PolicyManager.getRestrictionPolicyProxy().wipeRecentTasks()
    }

    override fun matchVersionName(versionName: String): Boolean {
        return DeviceSupportCompat.getDeviceConfiguration().isVersionNameValid(versionName)
    }

    override fun matchVersionCode(versionCode: Long): Boolean {
        // Strict comparison: with an installed version code of 100, 101 matches and 100 does not.
        return versionCode > ClientConfig.getAppVersionCode()
    }

    override fun loadHistoryDeviceStatus(): MutableList<DeviceStatus.Item> {
        // A hash set, so the returned list follows hash order rather than the order written here.
        val keys = hashSetOf<String>().apply {
            add("CONTROL_FIRMWARE_UPDATE")
            add("CONTROL_RESTORE_FACTORY")
            add("CONTROL_USB_DEBUG")
            add("CONTROL_USB_MTP")
            add("CONTROL_EXTERNAL_SDCARD_ENABLED")
            add("CONTROL_MULTI_USER_EXIST")
            add("CONTROL_MULTI_USER_ALLOWED")
            add("CONTROL_KEYGUARD_SECURE")
            add("CONTROL_SAFE_DIR")
        }

        val list = mutableListOf<DeviceStatus.Item>()
        for (key in keys) {
            // Keys with no stored value are left out, so the list can be shorter than the key set
            // or empty.
            mdmLocalDataSource.getDeviceStatus(key)?.let {
                list.add(it)
            }
        }
        return list
    }

    override fun saveDeviceStatus(list: List<DeviceStatus.Item>) {
        mdmLocalDataSource.saveDeviceStatus(list)
    }

    override fun uploadDeviceStatus(deviceStatusList: List<DeviceStatus.Item>): Observable<Boolean> {
        val report = DeviceStatus.Report()
        val appShortcut = ApplicationManager.getAppShortcut(ClientConfig.mdmPackageName)
        report.mdmVersion = appShortcut.versionName
        report.platformVersion = ClientConfig.appVersion
        report.deviceId = XhApplication.getInstance().getDeviceId_2()
        report.userId = SessionData.getUserId()
        report.monitorItems.addAll(deviceStatusList)
        // The server reply is reduced to its success flag; errors from the remote call pass
        // through map to the subscriber unchanged.
        return mdmRemoteDataSource.reportDeviceStatus(report).map {
            return@map it.isSuccessful()
        }
    }

    override fun checkBrushCode(key: String?, code: String, expectLocal: Boolean): Boolean {
        // An empty code is rejected before any local or remote check.
        if (code.isEmpty()) {
            return false
        }

        // Offline path, taken only when the caller asks for a local check and the network is
        // unavailable: the key and code go to verifyDynamicCode with 0, and the server is not
        // consulted.
        if (expectLocal && !SessionData.getNetworkType().isEnable) {
            return PolicyManager.getDeviceManagerPolicyProxy()
                .verifyDynamicCode(key, code, 0)
        }

        // Online path: the code must start and end with the same marker, *, # or @, as in *123456*
        // or #123456#. Anything else, such as *123456#, returns false without a request. A lone
        // marker such as * also passes this test.
        if ((code.startsWith("*") && code.endsWith("*"))
            || (code.startsWith("#") && code.endsWith("#"))
            || (code.startsWith("@") && code.endsWith("@"))
        ) {
            val response = mdmRemoteDataSource.checkBrushCode(code)
            if (response.isSuccessful()) {
                try {
                    // The status field arrives encrypted; once decrypted it must equal 1. An
                    // unsuccessful response, a parse failure, a non-numeric status or any other
                    // exception gives false.
                    val jsonObject = JSONObject(response.responseBody)
                    // status: 1 表示刷机码可用
                    val status = jsonObject.optString("status")
                    val realStatus = PasswordEncryptor.decrypt(status)
                    MyLog.i("[Lc]::", "checkBrushCode status: $realStatus")
                    return realStatus.toInt() == 1
                } catch (e: Exception) {
                    return false
                }
            }
        }
        return false
    }

    override fun reqSecretKeyLocalSpecial(): Observable<LResponse> {
        // The stored key, or the fixed fallback string if the lookup yields null, is encrypted and
        // sent as the original key.
        val localCode = getSecretKeyLocalSpecial()
            ?: "GYZWCYTCMMZGELJUMVRWGLJUMJRGILLBGJRTQLJVMVQTQNJXMRSTENJRHFRXITDY"
        val key = PasswordEncryptor.encrypt(localCode)
        return mdmRemoteDataSource.getSecretKeyLocalSpecial(key).map {
            // A successful reply with a non-empty key is decrypted and stored locally. The
            // response is passed on unchanged whatever the outcome, so callers always receive the
            // raw LResponse.
            if (it.isSuccessful()) {
                val jsonObject = JSONObject(it.responseBody)
                val newKey = jsonObject.optString("key")
                if (!newKey.isNullOrEmpty()) {
                    mdmLocalDataSource.updateSecretKeyLocalSpecial(PasswordEncryptor.decrypt(newKey))
                }
            }
            it
        }
    }

    override fun getSecretKeyLocalSpecial(): String? {
        return mdmLocalDataSource.getSecretKeyLocalSpecial()
    }

    override fun getImei(): String {
        // A null from the proxy becomes an empty string.
        return PolicyManager.getDevicePolicyProxy().imei ?: ""
    }

    override fun dumpAppUsageEventsSnapshot(startTimeMills: Long, endTimeMillis: Long) {
        PolicyManager.getApplicationPolicyProxy()
            .dumpAppUsageEventsSnapshot(startTimeMills, endTimeMillis)
    }

    override fun queryTrafficDetailByUid(
        networkType: Int,
        subscriberId: String,
        beginTime: Long,
        endTime: Long,
        uid: Int
    ): TrafficInfo? {
        return PolicyManager.getApplicationPolicyProxy()
            .queryTrafficDetailByUid(networkType, subscriberId, beginTime, endTime, uid)
    }

    override fun setMobileDataState(enable: Boolean): Boolean {
        return PolicyManager.getApplicationPolicyProxy().setMobileDataState(enable)
    }

    override fun setWifiState(enable: Boolean): Boolean {
        return PolicyManager.getWifiPolicyProxy().setWiFiState(enable)
    }

    override fun getSimSerialNumber(): String {
       // As in getImei, a null from the proxy becomes an empty string.
       return PolicyManager.getDevicePolicyProxy().simSerialNumber ?: ""
    }

    override fun queryTrafficDetailBySummary(
        networkType: Int,
        subscriberId: String?,
        beginTime: Long,
        endTime: Long
    ): TrafficInfo? {
        return PolicyManager.getApplicationPolicyProxy().queryTrafficDetailBySummary(
            networkType,
            subscriberId,
            beginTime,
            endTime
        )
    }

    override fun disableRecentSettingApps() {
        // The start time is used only for the log at the end.
        val startTime = System.currentTimeMillis()
        val whiteList = ModelFactory.getMdmModel().getFixAppWhiteList()
        // The resource array app_white_list is added to the set returned by getFixAppWhiteList,
        // and that combined set decides each app's state.
        whiteList.addAll(BaseApplication.getInstance().resources.getStringArray(R.array.app_white_list).toSet())

        // Every installed app is visited: whitelisted packages are explicitly enabled and all
        // others are disabled.
        for (shortcut in ApplicationManager.getInstalledApps().values) {
            // 白名单内的应用启用，其余禁用
            val packageName = shortcut.packageName
            if (whiteList.contains(packageName)) {
                PolicyManager.getApplicationPolicyProxy().setEnableApplication(packageName)
            } else {
                PolicyManager.getApplicationPolicyProxy().setDisableApplication(packageName)
            }
        }

        // Logs elapsed milliseconds; the "/1000" is literal text in the message, not a division.
        MyLog.d("禁用应用消耗的时间", "时间=" + (System.currentTimeMillis() - startTime) + "/1000")
    }
}
