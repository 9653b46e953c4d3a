package com.xh.response.libcommon.extension

import android.app.Activity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

/** Runs [block] once the storage permissions are granted; a refusal shows a tip and runs nothing. */
fun Activity.phoneFilePermission(block: () -> Unit) {
    XXPermissions.with(this)
        .permission(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
        .request(object : OnPermissionCallback {
            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                if (allGranted) block() else "请允许存储权限".toast()
            }

            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                "请允许存储权限".toast()
            }
        })
}
