/*
 * Extends the base device configuration by merging extra package names from string-array resources
 * into the inherited app blacklist and whitelist, and reports both SDK and device policy service
 * support as available.
 */
package com.zalnerex.mdm.config

import android.content.Context
import android.util.Log

class HraConfiguration(context: Context) : DeviceConfiguration(context) {

    init {
        Log.i("DeviceConfiguration","加载HRA配置")
    }

    override val appBlackList: HashSet<String>
        get() {
            // A new set is built on every read, so names present in both the base list and the
            // resource appear once, and changes a caller makes to the returned set are not kept.
            val list = HashSet<String>()
            list.addAll(super.appBlackList)
            list.addAll(context.resources.getStringArray(R.array.huaruian_un_keep_app))
            return list
        }

    override fun isSDKSupport(): Boolean = true

    override fun isDevicePolicyServiceSupport(): Boolean = true

    override val appWhiteList: HashSet<String>
        get() {
            val list = HashSet<String>()
            list.addAll(super.appWhiteList)
            list.addAll(context.resources.getStringArray(R.array.huaruian_keep_app))
            return list
        }
}
