package com.zalnerex.launcher.common.data.entity

/** The WeChat login's signature state: whether the device signed, and what is still to sign. */
data class WxSignatureInfoEntity(
    val isDeviceReceipt: Boolean = false,
    val loginUnReceipt: Boolean = false,
    val protocolStatus: Int = 0,
    val partsStatus: Int = 0,
    // The WeChat OpenSDK QR sign-in parameters (WxHandlerUtils.auth).
    val appId: String? = null,
    val nonceStr: String? = null,
    val timestamp: Long? = null,
    val signature: String? = null
) {
    fun allowLoginUnReceipt(): Boolean = loginUnReceipt

    /** A protocol is still to be agreed. */
    fun needDealProtocol(): Boolean = protocolStatus != 0
}
