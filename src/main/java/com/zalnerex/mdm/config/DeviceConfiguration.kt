package com.zalnerex.mdm.config

import android.content.ComponentName
import android.content.Context

/**
 * What a device line allows: the apps kept (white list) and the apps removed (black list), the
 * system components to disable, and whether its vendor MDM SDK and device-policy service are there.
 * The plain configuration allows everything and lists nothing; a vendor's configuration overrides it.
 */
open class DeviceConfiguration(val context: Context) {

    open val appBlackList: HashSet<String>
        get() = HashSet()

    open val appWhiteList: HashSet<String>
        get() = HashSet()

    open val forbiddenComponentNames: List<ComponentName>
        get() = emptyList()

    open fun isSDKSupport(): Boolean = false

    open fun isDevicePolicyServiceSupport(): Boolean = false

    /**
     * Whether an app of this version name may run on the device line.
     */
    open fun isVersionNameValid(versionName: String): Boolean = true
}
