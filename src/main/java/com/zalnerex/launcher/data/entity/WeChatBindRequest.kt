/*
 * Builds a request body that pairs a login account with a bind account and fills in device, app
 * and network details when it is constructed. The init block reads install time for
 * ClientConfig.packageName and version data for ClientConfig.mdmPackageName once, so these values
 * reflect state at creation. The companion factories set loginType 5 with a password and its hash,
 * or loginType 4 with an SMS code, and both set bindType to 1.
 */
package com.zalnerex.launcher.data.entity

import android.os.Build
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.data.entity.LoginRequest.LoginType
import com.zalnerex.launcher.data.util.ApplicationUtil
import com.zalnerex.launcher.data.util.NetworkUtil
import com.zaze.utils.EncryptionUtil
import java.util.Locale

class WeChatBindRequest(val loginType: Int, val deviceId: String, val imei: String?) {
    var account: String? = null
    var activationCode: String? = null
    var bindAccount: String? = null
    var bindType: Int? = null
    var certification: String? = null
    var smsCode: String? = null
    val isNew: Boolean = true
    var password: String? = ""
    var model: String? = deviceId
    /**
     * These defaults read BaseApplication.instance during construction, so the application
     * instance must be available before any request is built.
     */
    var mac: String? = BaseApplication.instance.getMacAddress()
    var packageName: String? = BaseApplication.instance.packageName
    var versionName: String? = BaseApplication.instance.versionName
    var terminalId: String? = deviceId
    var terminalType: Int? = 2
    var osDisplay: String? = Build.DISPLAY
    var ap: String? = NetworkUtil.getNetworkType(BaseApplication.instance).typeName
    var installTime: Long? = null
    val mdmVersionName: String
    val mdmVersionCode: Int

    init {
        val packageInfo = ApplicationUtil.getPackageInfo(ClientConfig.packageName)
        installTime = packageInfo?.firstInstallTime
                ?: 0L// 首次安装时间，未安装时为 0
        // If the package info is null, the version name becomes "" and the version code becomes 0.
        val mdmPackageInfo = ApplicationUtil.getPackageInfo(ClientConfig.mdmPackageName)
        mdmVersionName = mdmPackageInfo?.versionName ?: ""
        mdmVersionCode = mdmPackageInfo?.versionCode ?: 0
    }

    // 5、1、3 为密码类登录方式
    fun isPasswordLogin(): Boolean = loginType == LoginType.ACCOUNT_OR_PHONE || loginType == LoginType.ACCOUNT || loginType == LoginType.PHONE
    fun isPhoneSmsLogin(): Boolean = loginType == LoginType.PHONE_SMS// 手机号 + 短信验证码

    companion object {
        fun passwordLogin(account: String, bindAccount: String, password: String, deviceId: String, imei: String): WeChatBindRequest {
            return WeChatBindRequest(5, deviceId, imei).apply {
                this.account = account
                this.bindAccount = bindAccount
                this.password = password
                // The hash uses the trimmed password but the password field keeps the raw value,
                // so " abc " and "abc" produce the same certification.
                this.certification = EncryptionUtil.getMD5(password.trim()).uppercase(Locale.getDefault())
                this.bindType = 1
            }
        }

        /**
         * The password stays "" and certification stays null here, so only smsCode carries the
         * credential.
         */
        fun phoneLogin(account: String, bindAccount: String, sms: String, deviceId: String, imei: String): WeChatBindRequest {
            return WeChatBindRequest(4, deviceId, imei).apply {
                this.account = account
                this.bindAccount = bindAccount
                this.smsCode = sms
                this.bindType = 1
            }
        }
    }
}
