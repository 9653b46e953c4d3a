package com.zalnerex.launcher.common.sdk.proxy

/** The MDM's licences (Knox); never throws (see mdmCall). */
class LicensePolicyProxy(val policy: LocalMdmInterface) {
    companion object {
        const val TAG = "LicensePolicyProxy"
    }

    fun activatePayLicense(licenseKey: String) {
        mdmCall(TAG, "激活PayLicense", Unit) { policy.activatePayLicense(licenseKey) }
    }

    val isPayLicenseActived: Boolean
        get() = mdmCall(TAG, "PayLicense是否激活", false) { policy.isPayLicenseActivated }

    fun isFreeLicenseActived(): Boolean = mdmCall(TAG, "FreeLicense是否激活", false) { policy.isFreeLicenseActivated }

    fun resetLocalActivateState(): Boolean = mdmCall(TAG, "重置激活状态", false) { policy.resetLocalActivateState() }
}
