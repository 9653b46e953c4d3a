/*
 * Carries a package name and two pairs of version code and name, every field nullable.
 */
package com.zalnerex.launcher.application.applock.locklist

data class RemoteAppLockInfo(
    val packageName: String?,
    val versionCode: Int?,
    val versionName: String?,
    val privateVersionCode: Int?,
    val privateVersionName: String?
)
