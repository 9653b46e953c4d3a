/*
 * Implements SystemModel by calling a remote data source and turning raw LResponse results into
 * typed Observables or Flows, usually throwing ResponseException when a response is not
 * successful. Several calls leave state behind: server time goes into system settings,
 * registration sets a flag, pilot switches are cached in preferences, and checkDevice stores the
 * version code and login types. Login authority is held in companion-level fields that the init
 * block rebuilds from preferences when the class loads, checkDevice replaces, and getSysAuthority
 * reads.
 */
package com.zalnerex.launcher.data

import android.text.TextUtils

import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.data.entity.CheckDeviceRequest
import com.zalnerex.launcher.common.data.entity.CheckDeviceResponse
import com.zalnerex.launcher.common.data.entity.EntryImpl
import com.zalnerex.launcher.common.data.entity.ShareConfig
import com.zalnerex.launcher.common.data.entity.SysAuthority
import com.zalnerex.launcher.common.data.entity.UserCenterConfig
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.http.ResponseException
import com.zalnerex.launcher.common.model.SystemModel
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.data.source.SystemDataSource
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.entity.LoginRequest
import com.zalnerex.launcher.data.source.SystemRemoteDataSource
import com.zalnerex.launcher.data.util.LauncherSPUtil
import com.zalnerex.launcher.data.util.SettingsHelper
import com.zalnerex.launcher.data.util.SharePreferencesUtil
import com.zalnerex.launcher.data.util.ext.parseJsonToList
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.provider.core.font.FontEntity
import com.zaze.utils.JsonUtil
import com.zaze.utils.SharedPrefUtil
import com.zaze.utils.ZCallback

import io.reactivex.Observable

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

import org.json.JSONObject

class SystemModelImpl : SystemModel {
    private val remoteDataSource: SystemDataSource.Remote = SystemRemoteDataSource()
    /**
     * Pilot-switch cache, keyed by the function number as a decimal string, so function 3 is
     * stored under "3".
     */
    val sharePreferencesUtil: SharedPrefUtil = SharePreferencesUtil.getSharedPrefUtil()

    override fun getSysAuthority(): SysAuthority {
        // TV is tested first, so a TV client gets the fixed TV authority even if is2C is also set.
        return if (ClientConfig.isTV) {
            sysAuthorityForTv
        } else if (ClientConfig.is2C) {
            tocSysAuthority
        } else {
            sysAuthority
        }
    }

    /**
     * 获取服务器时间
     */
    override fun requestServerTimestamp(): Observable<LResponse> {
        // The response is passed through unchanged; updating the system time is only a side
        // effect.
        return remoteDataSource.requestServerTimestamp().map {
            if (it.isSuccessful && !TextUtils.isEmpty(it.responseBody)) {
                try {
                    val obj = JsonParser().parse(it.responseBody).asJsonObject
                    val dateTime = obj["dateTime"]
                    SettingsHelper.updateSystemTime(dateTime.asString)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            it
        }
    }

    override fun checkDevice(request: CheckDeviceRequest): Flow<CheckDeviceResponse?> =
        remoteDataSource.checkDevice(request)
            .map {
                if (it.isSuccessful) {
                    // parseJson may yield null; the apply block still runs, so a null version code
                    // is committed and the login types are stored as an empty string.
                    JsonUtil.parseJson(it.responseBody, CheckDeviceResponse::class.java)
                        .apply {
                            SharePreferencesUtil.commit(
                                serviceVersionCodeKey,
                                this?.serviceVersionCode
                            )
                            // additionalAuthorization is nullable, so null counts as false and the
                            // cached authorities stay untouched.
                            if (request.additionalAuthorization == true) {
                                val additionalLogonAuthorizations =
                                    this?.additionalLogonAuthorizations ?: emptySet()
                                // Stored comma-joined, for example {1, 2} as "1,2", which is the
                                // form the companion init reads back with toIntSetOrEmptySet.
                                SharePreferencesUtil.put(
                                    UserLoginTypesKey,
                                    additionalLogonAuthorizations.joinToString(",")
                                )
                                if (ClientConfig.is2C) {
                                    // 登录方式中包含 15 时不允许注册
                                    val canRegister: Boolean =
                                        !additionalLogonAuthorizations.contains(LoginRequest.LoginType.TIAN_YI)
                                    SharePreferencesUtil.put(UserRegisterEnableKey, canRegister)
                                    // tocSysAuthority is volatile, so other threads calling
                                    // getSysAuthority see the replacement instance.
                                    tocSysAuthority = SysAuthority(
                                        loginTypeFlags = additionalLogonAuthorizations.toSet(),
                                        serviceVersionCode = this?.serviceVersionCode,
                                        userRegisterEnable = canRegister
                                    )
                                } else {
                                    // Only loginTypeFlags is set here; the remaining SysAuthority
                                    // fields keep their defaults.
                                    sysAuthority = SysAuthority(
                                        loginTypeFlags = additionalLogonAuthorizations.toSet(),
                                    )
                                }
                            }
                        }
                } else {
                    null
                }
            }


    override fun registerDevice(callback: ZCallback<String>?) {
        // Once the registered flag is set, no request is made and the callback gets onCompleted
        // without onNext.
        if (LauncherSPUtil.isRegister()) {
            callback?.onCompleted()
            return
        }
        // The wrapper records registration only on success and otherwise forwards every event to
        // the caller's optional callback.
        remoteDataSource.registerDevice(object : ZCallback<String>() {
            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                MyLog.w("[Lc]::Http", "注册设备失败（$errorCode）")
                callback?.onError(errorCode, errorMsg)
            }

            override fun onCompleted() {
                callback?.onCompleted()
            }

            override fun onNext(result: String?) {
                MyLog.i("[Lc]::Http", "注册设备成功（$result）")
                // The flag is set before forwarding, so a later registerDevice call
                // short-circuits.
                LauncherSPUtil.toRegister()
                callback?.onNext(result)
            }
        })
    }

    override fun requestCheckSurvey(callback: ZCallback<String>) {
        remoteDataSource.requestCheckSurvey(callback)
    }

    override fun reqScanAbility(): Observable<Boolean> {
        return remoteDataSource.reqScanAbility().map {
            // Any body other than "true", ignoring case, maps to false.
            it.responseBody.toBoolean()
        }
    }

    override fun activeLicense(allocationId: Long, callback: ZCallback<String>?) {
        remoteDataSource.activeLicense(allocationId, callback)
    }

    @Suppress("DEPRECATION")
    override fun deviceIdentify(authCode: String): Observable<LResponse> {
        return remoteDataSource.deviceIdentify(authCode)
    }

    override fun reqFontConfig(): Observable<List<FontEntity>> =
        remoteDataSource.reqFontConfig().map {
            if (!it.isSuccessful) {
                throw ResponseException(it)
            }
            // Both a failed status and a body that does not parse to a list end as
            // ResponseException carrying the response.
            JsonUtil.parseJsonToList<FontEntity>(
                it.responseBody, object : TypeToken<List<FontEntity>>() {}.type
            )
                ?: throw ResponseException(it)

        }

    override fun reqUserNotice(schoolId: Long): Observable<MutableMap.MutableEntry<Long?, String>> =
        remoteDataSource.reqUserNotice(schoolId).map {
            if (it.isSuccessful) {
                val responseBody = it.responseBody
                // A non-JSON body or a missing noteId or content throws JSONException, which
                // reaches subscribers as an error; success yields an entry keyed by noteId.
                val jsonResponse = JSONObject(responseBody)
                val noteId: Long = jsonResponse.getLong("noteId")
                val content: String = jsonResponse.getString("content")
                return@map EntryImpl(noteId, content)
            } else {
                throw ResponseException(it)
            }
        }

    override fun reqUserCenterConfig(
        userId: Long, schoolId: Long
    ): Observable<UserCenterConfig> =
        remoteDataSource.reqUserCenterConfig(userId, schoolId).map {
            if (it.isSuccessful) {
                // A null parse result is treated like a failed response.
                JsonUtil.parseJson(it.responseBody, UserCenterConfig::class.java)
                    ?: throw ResponseException(it)
            } else {
                throw ResponseException(it)
            }
        }

    override fun reqShareConfig(): Observable<List<ShareConfig>> =
        remoteDataSource.reqShareConfig(SessionData.userId).map {
            // Failure is decided by isError here rather than isSuccessful.
            if (it.isError) {
                throw ResponseException(it)
            } else {
                it.responseBody.parseJsonToList(ShareConfig::class.java)
            }
        }

    override fun reqPilotSwitch(function: Int): Flow<Boolean> {
        val key = function.toString()
        return remoteDataSource.reqPilotSwitch(function)
            .flowOn(ThreadPlugins.ioDispatcher)
            .map {
                if (it.isSuccessful) {
                    val enabled = JSONObject(it.responseBody).getBoolean("enabled")
                    // Each fetched value is cached under the function key for use as a fallback
                    // later.
                    sharePreferencesUtil.put(key, enabled).apply()
                    return@map enabled
                } else {
                    throw ResponseException(it)
                }
            }.catch { e: Throwable ->
                if (sharePreferencesUtil.contains(key)) {
                    emit(sharePreferencesUtil[key, false])
                } else {
                    throw e
                }
            }
    }

    companion object {
        /**
         * Has no initializer; the init block assigns it, and the non-2C branch of checkDevice
         * replaces it.
         */
        private var sysAuthority: SysAuthority

        private const val UserLoginTypesKey = "loginTypes"
        private const val UserRegisterEnableKey = "canRegister"
        private const val serviceVersionCodeKey = "service_version_code"

        @Volatile
        private var tocSysAuthority: SysAuthority

        /**
         * Built once, on first TV request, and the same instance is returned afterwards.
         */
        private val sysAuthorityForTv: SysAuthority by lazy {
            SysAuthority(tvCanBrowser = true)
        }


        /**
         * "1,2" gives {1, 2}; null or "" gives an empty set because empty pieces are filtered; a
         * non-numeric piece throws NumberFormatException.
         */
        private fun String?.toIntSetOrEmptySet(): Set<Int> {
            return this?.split(",")?.filter { it.isNotEmpty() }?.map { it.toInt() }?.toSet()
                ?: emptySet()
        }

        /**
         * Runs once when the companion is first loaded, so both authorities start from the login
         * types saved by an earlier checkDevice; the 2C one adds canRegister, defaulting to true,
         * and the stored version code, defaulting to null.
         */
        init {
            var set = SharePreferencesUtil.get(UserLoginTypesKey, "").toIntSetOrEmptySet()
            sysAuthority = SysAuthority(loginTypeFlags = set)
            set = SharePreferencesUtil.get(UserLoginTypesKey, "").toIntSetOrEmptySet()
            val canRegister: Boolean = SharePreferencesUtil.get(UserRegisterEnableKey, true)
            val sv = SharePreferencesUtil.get<String?>(serviceVersionCodeKey, null)
            tocSysAuthority = SysAuthority(
                loginTypeFlags = set, serviceVersionCode = sv, userRegisterEnable = canRegister
            )
        }
    }
}
