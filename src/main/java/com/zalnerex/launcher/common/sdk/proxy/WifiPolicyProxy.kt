package com.zalnerex.launcher.common.sdk.proxy

import com.zalnerex.launcher.common.data.entity.NetworkStats

/** The MDM's network settings and traffic counts; never throws (see mdmCall). */
class WifiPolicyProxy(val policy: LocalMdmInterface) {
    companion object {
        const val TAG = "WifiPolicyProxy"
    }

    fun resetNetworkSetting(): Boolean = mdmCall(TAG, "重置网络设置", false) { policy.resetNetworkSetting() }

    fun setWiFiState(enabled: Boolean): Boolean = mdmCall(TAG, "WiFi: $enabled", false) { policy.setWiFiState(enabled) }

    fun isRandomMacDisabled(): Boolean = mdmCall(TAG, "是否禁用随机MAC", false) { policy.isRandomMacDisabled }

    fun setRandomMacDisabled(disabled: Boolean): Boolean = mdmCall(TAG, "禁用随机MAC: $disabled", false) { policy.setRandomMacDisabled(disabled) }

    /** Each app's traffic; empty when the MDM gives none. */
    fun getApplicationNetworkStats(): List<NetworkStats> = mdmCall(TAG, "获取应用流量", emptyList()) {
        policy.applicationNetworkStats.orEmpty().map {
            NetworkStats(it.uid, it.packageName, it.mobileRxBytes, it.mobileTxBytes, it.wifiRxBytes, it.wifiTxBytes)
        }
    }
}
