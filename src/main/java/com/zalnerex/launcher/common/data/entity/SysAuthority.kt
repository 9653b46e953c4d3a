/*
 * Holds the launcher's feature switches as one immutable value, with the defaults for four control
 * features depending on the client type.
 */
package com.zalnerex.launcher.common.data.entity

import com.zalnerex.launcher.common.config.ClientConfig

/**
 * Each omitted eye-shield, scene, time or app-lock flag calls ClientConfig.isStudentClient() at
 * construction, so it defaults to true only on student clients. Registration and tvCanBrowser
 * default to false.
 */
data class SysAuthority(
    val isEyeShieldEnable: Boolean = ClientConfig.isStudentClient(),
    val isSceneControlEnable: Boolean = ClientConfig.isStudentClient(),
    val isTimeControlEnable: Boolean = ClientConfig.isStudentClient(),
    val isAppLockEnable: Boolean = ClientConfig.isStudentClient(),
    val isPushMessageEnable: Boolean = true,
    val isMessageNotificationEnable: Boolean = true,
    val supportAppRollback: Boolean = true, //APP回退
    val autoUninstallApp: Boolean = true, //自动卸载APP
    val preDownloadApp: Boolean = true, //预下载app
    val uploadAppStatus: Boolean = true, //APP上报状态
    val userRegisterEnable: Boolean = false, //学生app注册功能
    val loginTypeFlags: Set<Int> = emptySet(),
    val serviceVersionCode: String? = null,
    val tvCanBrowser: Boolean = false,
) {
    /** Function form of loginTypeFlags, as callers use it. */
    @JvmName("loginTypeFlagsOf")
    fun getLoginTypeFlags(): Set<Int> = loginTypeFlags
}
