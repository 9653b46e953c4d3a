/*
 * Builds the body of a login request. The constructor fixes the login type, device id and tenant
 * code, and the property initializers and the closing init block fill in device, network, session
 * and app-version fields. Companion factories create one request per login type and then assign
 * accountName, whose setter recomputes userId and schoolId against SessionData. isPasswordLogin
 * and isPhoneSmsLogin classify the request from loginType alone.
 */
package com.zalnerex.launcher.data.entity

import android.os.Build
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.ApplicationUtil
import com.zalnerex.launcher.data.util.NetworkUtil

/**
 * tenantCode defaults to SessionData.platformMode as read when each request is constructed.
 */
class LoginRequest(val loginType: Int, val deviceId: String, val tenantCode: String = SessionData.platformMode) {
    /**
     * 租户id
     */
    var boundTenantCode: String? = null
    var boundTenantAppCode: String? = null
    /**
     * 用户名（学号，域账号，手机号）
     */
    var accountName: String = ""
        set(value) {
            field = value
            // Initializing accountName's property does not run this setter, so init computes
            // userId and schoolId once and every later assignment redoes it. For example, with
            // SessionData.accountName "stu01", setting "stu01" copies the session ids, while
            // setting "stu02" gives -1 for both.
            userId = if (value != SessionData.accountName) -1 else SessionData.userId.toInt()
            schoolId = if (value != SessionData.accountName) -1 else SessionData.schoolId.toInt()
        }
    /**
     * 密码
     */
    var password: String = ""
    /**
     * 是否是新版
     */
    val isNew: Boolean = true

    /**
     * 激活码
     */
    var activationCode: String = ""

    /**
     * 新建替换机时，是否强制复用权益
     */
    var forceActivateBenefit: Boolean? = false


    var smsCode: String? = null
    /**
     * 旧的id
     */
    var userId: Int
        /**
         * Can be written only inside this class, through the accountName setter or init.
         */
        private set

    /**
     * 旧的schoolId
     */
    var schoolId: Int
        private set

    /**
     * 系统版本
     */
    val osDisplay: String = Build.DISPLAY

    /**
     * 手机IMEI号
     */
    val imei: String = ModelFactory.getMdmModel().getImei()

    /**
     * 网络接入点，例("Wi-Fi")
     */
    val ap: String? = NetworkUtil.getNetworkType(BaseApplication.instance).typeName

    /**
     * 设备MAC地址
     */
    val mac: String? = BaseApplication.instance.getMacAddress()

    /**
     * 扫码登录动态码
     */
    var code: String? = null

    /**
     * 扫码登录当前操作人 id
     */
    var operatorId: Long? = null

    /**
     * 应用安装时间
     */
    val installTime: Long

    /**
     * 应用版本号
     */
    val versionCode: Int

    val mdmVersionName: String

    val mdmVersionCode: Int

    /**
     * True for ACCOUNT_OR_PHONE, ACCOUNT and PHONE (5, 1, 3); PHONE_SMS and all other types give
     * false.
     */
    val isPasswordLogin: Boolean
        get() = loginType == LoginType.ACCOUNT_OR_PHONE || loginType == LoginType.ACCOUNT || loginType == LoginType.PHONE

    /** Function form of isPasswordLogin, as callers use it. */
    @JvmName("isPasswordLoginOf")
    fun isPasswordLogin(): Boolean = isPasswordLogin

    /**
     * True only for PHONE_SMS (4), whose factory fills smsCode instead of password.
     */
    val isPhoneSmsLogin: Boolean
        get() = loginType == LoginType.PHONE_SMS

    /**
     * 天翼登录的 state 参数
     */
    var state: String? = ""

    /**
     * Integer codes for loginType. The values are not contiguous; for example, PHONE is 3 and
     * EDU_CLOUD is 99.
     */
    object LoginType {
        const val UN_KNOW = 0

        // 学号/密码(域账号)
        const val ACCOUNT = 1

        // 手机号/密码
        const val PHONE = 3

        // 手机号验证码登录
        const val PHONE_SMS = 4

        // 密码（自适应判断登录类型）
        const val ACCOUNT_OR_PHONE = 5

        // 微信登录
        const val WE_CHAT = 6

        // 浙商卡卡登录
        const val ZSCM = 9

        // 悦清登录
        const val YUE_QING = 13

        // 天翼账号登录
        const val TIAN_YI = 15

        // 教育云
        const val EDU_CLOUD = 99

        // 扫码登录
        const val QR_XY = 10
    }

    /**
     * Each factory constructs with its login type first and assigns accountName afterwards, so
     * userId and schoolId reflect the passed account rather than the initial value.
     */
    companion object {
        /**
         * 密码登录(自适应登录类型)
         * @param account 用户名
         * @param passwordIn 密码
         */
        fun passwordLogin(account: String, passwordIn: String, deviceId: String): LoginRequest {
            // accountName and password are set after construction; setting accountName computes
            // userId and schoolId again.
            val loginRequest = LoginRequest(LoginType.ACCOUNT_OR_PHONE, deviceId)
            loginRequest.accountName = account
            loginRequest.password = passwordIn
            return loginRequest
        }

        /**
         * Uses ZSCM with an account and password like passwordLogin, and also sets both bound
         * tenant codes to fixed strings.
         */
        fun zheShuLogin(account: String, passwordIn: String, deviceId: String): LoginRequest {
            val loginRequest = LoginRequest(LoginType.ZSCM, deviceId)
            loginRequest.accountName = account
            loginRequest.password = passwordIn
            loginRequest.boundTenantAppCode = "YOUR_TENANT_APP_CODE"
            loginRequest.boundTenantCode = "YOUR_TENANT_CODE"
            return loginRequest
        }

        fun phoneSMSLogin(phone: String, mobileCode: String, deviceId: String): LoginRequest {
            val loginRequest = LoginRequest(LoginType.PHONE_SMS, deviceId)
            loginRequest.accountName = phone
            loginRequest.smsCode = mobileCode
            return loginRequest
        }

        /**
         * 微信登录发起请求的参数
         * @param sceneId 场景值ID
         * @return 登录请求对象
         */
        fun weChatLogin(sceneId: String, deviceId: String): LoginRequest {
            val loginRequest = LoginRequest(LoginType.WE_CHAT, deviceId)
            // The WeChat scene id is carried in accountName, so userId and schoolId come out as -1
            // unless it equals SessionData.accountName.
            loginRequest.accountName = sceneId
            return loginRequest
        }

        /**
         * 悦清登录发起请求的参数
         * @param userId 用户id
         * @return 登录请求对象
         */
        fun yueQingLogin(userId: String, deviceId: String?): LoginRequest {
            // A null deviceId becomes an empty device id, because the constructor parameter is
            // non-null.
            val loginRequest = LoginRequest(LoginType.YUE_QING, deviceId ?: "")
            loginRequest.accountName = userId
            return loginRequest
        }

        /**
         * 天翼登录发起请求的参数
         */
        fun tianYiLogin(code: String?, state: String?, deviceId: String?): LoginRequest {
            val loginRequest = LoginRequest(LoginType.TIAN_YI, deviceId ?: "")
            // A null code or state becomes an empty string; the code is stored in accountName.
            loginRequest.accountName = code ?: ""
            loginRequest.state = state ?: ""
            return loginRequest
        }
    }

    /**
     * This runs during construction, before any factory assigns accountName. The comparison
     * here uses the initial accountName; userId and schoolId are computed again whenever
     * accountName is set, and are -1 unless it equals SessionData.accountName.
     */
    init {
        if (accountName != SessionData.accountName) {
            userId = -1
            schoolId = -1
        } else {
            userId = SessionData.userId.toInt()
            schoolId = SessionData.schoolId.toInt()
        }
        // Scan-login data is copied only when SessionData.loginQr exists; otherwise code and
        // operatorId stay null.
        val loginQr = SessionData.loginQr
        if (loginQr != null) {
            code = loginQr.code
            operatorId = loginQr.getCurrentId()
        }
        // packageInfo is reused: it first holds this app's package and is then reassigned to the
        // MDM package.
        var packageInfo = ApplicationUtil.getPackageInfo(ClientConfig.getPackageName())
        // 0 when the package info is not found.
        installTime = packageInfo?.firstInstallTime ?: 0
        versionCode = ClientConfig.getAppVersionCode()
        packageInfo = ApplicationUtil.getPackageInfo(ClientConfig.getMdmPackageName())
        mdmVersionName = packageInfo?.versionName ?: ""
        // An empty name and code 0 when the MDM package info is not found.
        mdmVersionCode = packageInfo?.versionCode ?: 0
    }
}
