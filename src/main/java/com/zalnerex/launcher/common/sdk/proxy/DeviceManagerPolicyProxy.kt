/*
 * Wraps LocalMdmInterface device-admin calls so that none of them throws. Each call logs the
 * request, delegates, and on any Throwable logs the error and returns a fixed fallback. The two
 * verification calls fall back to false, while the two status properties fall back to true.
 */
package com.zalnerex.launcher.common.sdk.proxy

import com.zalnerex.launcher.component.MdmLog

class DeviceManagerPolicyProxy(val policy: LocalMdmInterface) {
    companion object {
        const val TAG = "DeviceManagerPolicyProxy"
    }


    /**
     * Delegates to verifyDynamicToken and returns false both when the token is rejected and when
     * the call throws.
     */
    fun verifyDevelopToken(key: String?, type: Int): Boolean {
        var verify = false
        try {
            MdmLog.log(TAG, "验证开发者token: key= $key ,type= $type")
            verify = policy.verifyDynamicToken(key, type)
        } catch (t: Throwable) {
            MdmLog.e(TAG, "验证开发者token 发生异常:", t)
        }
        return verify
    }

    fun verifyDynamicCode(key: String?, code: String?, type: Int): Boolean {
        var verify = false
        try {
            // Only the key and type are logged; the code is not written to the log.
            MdmLog.log(TAG, "verifyDynamicCode key  = $key ,type = $type")
            verify = policy.verifyDynamicCode(key, code, type)
        } catch (t: Throwable) {
            MdmLog.e(TAG, "verifyDynamicCode:", t)
        }
        return verify
    }

    /**
     * Failures are logged and dropped, so callers cannot tell whether deactivation happened.
     */
    fun deactivateDevice() {
        try {
            MdmLog.log(TAG, "解锁设备")
            policy.deactivateDevice()
        } catch (t: Throwable) {
            MdmLog.e(TAG, "解锁设备 发生异常:", t)
        }
    }

    val isAdminActivated: Boolean get() {
        // Starts at true, so an exception reads as "activated".
        var activate = true
        try {
            MdmLog.log(TAG, "检查设备管理器激活状态")
            activate = policy.isDeviceAdminActivated
        } catch (t: Throwable) {
            MdmLog.e(TAG, "检查设备管理器激活状态 发生异常:", t)
        }
        return activate
    }

    val isMdmSupport: Boolean
        get() {
            var support = true
            try {
                // Logs under the literal tag "DataPolicyProxy". As with isAdminActivated, a failed
                // query reads as supported.
                MdmLog.log("DataPolicyProxy", "检查是否支持MDM")
                support = policy.isMdmSupport
            } catch (t: Throwable) {
                MdmLog.e("DataPolicyProxy", "检查是否支持MDM 发生异常:", t)
            }
            return support
        }
}
