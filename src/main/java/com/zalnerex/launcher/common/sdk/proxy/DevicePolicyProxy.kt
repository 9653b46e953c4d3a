package com.zalnerex.launcher.common.sdk.proxy

/** Device identity and device-wide actions of the MDM; never throws (see mdmCall). */
class DevicePolicyProxy(val policy: LocalMdmInterface) {
    companion object {
        const val TAG = "DevicePolicyProxy"
    }

    val serialNumber: String?
        get() = mdmCall(TAG, "获取序列号", null) { policy.serialNumber }

    val deviceMacAddress: String?
        get() = mdmCall(TAG, "获取MAC地址", null) { policy.deviceMacAddress }

    val imei: String?
        get() = mdmCall(TAG, "获取IMEI", null) { policy.imei }

    val simSerialNumber: String?
        get() = mdmCall(TAG, "获取SIM序列号", null) { policy.simSerialNumber }

    fun removeLockScreen(): Boolean = mdmCall(TAG, "清除锁屏", false) { policy.removeLockScreen() }

    fun resetFactory(password: String): Boolean = mdmCall(TAG, "恢复出厂设置", false) { policy.resetFactory(password) }

    fun setEmergencyCallOnly(enabled: Boolean): Boolean =
        mdmCall(TAG, "仅紧急呼叫: $enabled", false) { policy.setEmergencyCallOnly(enabled) }
}
