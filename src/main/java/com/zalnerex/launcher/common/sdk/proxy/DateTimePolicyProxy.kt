package com.zalnerex.launcher.common.sdk.proxy

/** The MDM's date and time settings; never throws (see mdmCall). */
class DateTimePolicyProxy(val policy: LocalMdmInterface) {
    companion object {
        const val TAG = "DateTimePolicyProxy"
    }

    fun setAutomaticTime(enabled: Boolean): Boolean = mdmCall(TAG, "自动时间: $enabled", false) { policy.setAutomaticTime(enabled) }

    fun setDateTimeChangeEnabled(enabled: Boolean): Boolean =
        mdmCall(TAG, "允许修改时间: $enabled", false) { policy.setDateTimeChangeEnabled(enabled) }
}
