/*
 * Wraps device administration actions in one object. Giving up admin rights, checking them and
 * clearing the lock screen go through the PolicyManager proxies, while a factory reset goes
 * straight to the platform DevicePolicyManager. Failures during deactivation and wipe are logged
 * and not rethrown.
 */
package com.zalnerex.launcher.common.device

import android.app.admin.DevicePolicyManager
import android.content.Context

import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.component.MdmLog

/**
 * 设备管理器(注销管理员权限、重置设备、清除、锁屏)
 */
object DeviceManager {
    private const val TAG = "DeviceManager"

    private fun getDevicePolicyManager(context: Context): DevicePolicyManager {
        return context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
    }

    /**
     * 注销管理员权限
     */
    @JvmStatic
    fun removeActiveAdmin() {
        try {
            MdmLog.i(TAG, "请求解锁设备管理器")
            PolicyManager.getDeviceManagerPolicyProxy().deactivateDevice();
        } catch (e: Exception) {
            MdmLog.w(TAG, "解锁设备管理器 发生异常!", e)
        }
    }

    /**
     * 是否获取管理员权限
     */
    @JvmStatic
    fun isAdminActive(): Boolean {
        return PolicyManager.getDeviceManagerPolicyProxy().isAdminActivated
    }

    /**
     * 重置密码
     */
    @JvmStatic
    fun resetPassword() {
        PolicyManager.getDevicePolicyProxy().removeLockScreen()
    }

    /**
     * 重置设备
     */
    fun wipe(context: Context) {
        try {
            // Flags 0 asks for a plain data wipe with no extra options. A SecurityException here,
            // which the platform throws when the app lacks the needed admin rights, is only
            // logged.
            getDevicePolicyManager(context).wipeData(0)
        } catch (e: SecurityException) {
            MdmLog.w(TAG, "wipeData 发生异常", e)
        }
    }
}
