/*
 * Builds a new set from the app_update_force string array on every read of forceUpdateApp,
 * collapsing duplicate entries.
 */
package com.zalnerex.launcher.application

import com.zalnerex.launcher.common.base.BaseApplication

object AppArray {
    val forceUpdateApp: Set<String>
        get() {
            val packageSet: MutableSet<String> = HashSet()
            val forceUpdate: Array<String> = BaseApplication.Companion.getInstance().getResources().getStringArray(R.array.app_update_force)
            packageSet.addAll(forceUpdate)
            return packageSet
        }
}
