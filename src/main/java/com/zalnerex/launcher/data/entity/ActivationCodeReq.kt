/*
 * Holds two request bodies for activation-code calls. Each fills most of its fields in init from
 * SessionData, ClientConfig, the installed package info and Build, so only the code and device id
 * come from the caller. Verify replaces the code with its encrypted form. Status sends the code as
 * given and adds the school id, the MDM package version and the OS display string.
 */
package com.zalnerex.launcher.data.entity

import android.os.Build

import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.ApplicationUtil
import com.zalnerex.launcher.data.util.EncryptUtils

abstract class ActivationCodeReq {
    data class Verify(var code: String, val deviceId: String) {
        val userId: Long
        val versionName: String
        val versionCode: Int
        val packageName: String
        val installTime: Long
        val updateTime: Long
        val currentTime: Long
        val model: String

        init {
            // The data-class property is overwritten here, so after construction code, equals,
            // hashCode and toString all see the encrypted value, not the caller's input.
            code = EncryptUtils.encrypt(code)
            userId = SessionData.getUserId()
            versionName = ClientConfig.appVersion
            versionCode = ClientConfig.appVersionCode
            packageName = ClientConfig.packageName
            val packageInfo = ApplicationUtil.getPackageInfo(packageName)
            // If the package lookup returns null, both timestamps fall back to 0 instead of
            // construction failing.
            installTime = packageInfo?.firstInstallTime ?: 0
            updateTime = packageInfo?.lastUpdateTime ?: 0
            currentTime = System.currentTimeMillis()
            model = Build.MODEL
        }
    }

    data class Status(var code: String, val deviceId: String) {
        val userId: Long
        val schoolId: Long
        val versionName: String
        val versionCode: Int
        val packageName: String
        val installTime: Long
        val updateTime: Long
        val mdmVersionName: String
        val mdmVersionCode: Int
        val currentTime: Long
        val model: String
        val osDisplay: String

        init {
            userId = SessionData.getUserId()
            schoolId = SessionData.getSchoolId()
            versionName = ClientConfig.appVersion
            versionCode = ClientConfig.appVersionCode
            packageName = ClientConfig.packageName
            val packageInfo = ApplicationUtil.getPackageInfo(packageName)
            installTime = packageInfo?.firstInstallTime ?: 0
            updateTime = packageInfo?.lastUpdateTime ?: 0
            val mdmPackageInfo = ApplicationUtil.getPackageInfo(ClientConfig.mdmPackageName)
            // When the MDM package is not found, its version name becomes empty and its version
            // code becomes 0.
            mdmVersionName = mdmPackageInfo?.versionName ?: ""
            mdmVersionCode = mdmPackageInfo?.versionCode ?: 0
            currentTime = System.currentTimeMillis()
            model = Build.MODEL
            osDisplay = Build.DISPLAY
        }
    }

}
