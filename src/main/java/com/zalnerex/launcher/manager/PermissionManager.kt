/*
 * Turns a list of Android permission constants into one comma-separated string of Chinese display
 * names, using a fixed map built when the object is first used.
 */
package com.zalnerex.launcher.manager

object PermissionManager {

    /**
     * Keyed by manifest permission string. Permissions not listed here have no display name.
     */
    private val permissionMap = HashMap<String, String>()

    init {
        permissionMap[android.Manifest.permission.WRITE_EXTERNAL_STORAGE] = "访问存储空间"
        permissionMap[android.Manifest.permission.READ_PHONE_STATE] = "读取手机状态"
        permissionMap[android.Manifest.permission.ACCESS_FINE_LOCATION] = "获取位置"
        permissionMap[android.Manifest.permission.CAMERA] = "打开相机"
        permissionMap[android.Manifest.permission.SYSTEM_ALERT_WINDOW] = "悬浮窗"
        permissionMap[android.Manifest.permission.WRITE_SETTINGS] = "更改系统设置"
        permissionMap[android.Manifest.permission.REQUEST_INSTALL_PACKAGES] = "安装应用权限"
    }

    /**
     * For example, [CAMERA, CAMERA, READ_CONTACTS] gives "打开相机", because duplicates collapse and
     * unmapped permissions drop out. An empty result gives "". The order follows HashSet
     * iteration, not the input.
     */
    fun getPermissionNames(permissions: List<String>): String {
        val builder = StringBuilder()

        for ((i, permission) in getPermissionNameSet(permissions).withIndex()) {
            if (i > 0) {
                builder.append("," + permission)
            } else {
                builder.append(permission)
            }
        }
        return builder.toString()
    }

    private fun getPermissionNameSet(permissions: List<String>): Collection<String> {
        val permissionNameSet = HashSet<String>()
        for (permission in permissions) {
            val permissionName = permissionMap[permission]
            if (!permissionName.isNullOrEmpty()) {
                permissionNameSet.add(permissionName)
            }
        }
        return permissionNameSet
    }

}
