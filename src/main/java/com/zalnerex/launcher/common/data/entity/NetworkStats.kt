package com.zalnerex.launcher.common.data.entity

/** One app's traffic (bytes) as the MDM counts it. */
class NetworkStats(
    @JvmField var uid: Int = 0,
    @JvmField var packageName: String? = null,
    @JvmField var mobileRxBytes: Long = 0,
    @JvmField var mobileTxBytes: Long = 0,
    @JvmField var wifiRxBytes: Long = 0,
    @JvmField var wifiTxBytes: Long = 0
)
