/*
 * Wraps XXPermissions permission checks and requests as Kotlin extensions on Context and Activity.
 * The Activity forms and the camera, file and install-package helpers all pass through
 * Context.onRequestAllPermissions, which builds an XXPermissions request handled by
 * requestAllPermissions. On denial, that handler first tells the caller. Unless useDefDenied is
 * false, it then shows a toast and takes one of several paths: clearing app data on a supported
 * student client, opening the system permission page, or calling the autoApplyPermissions retry
 * hook. The has* checks go through isGrantedPermission, which counts an empty list as granted.
 */
package com.zalnerex.launcher.common.ext

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionPageCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.ClientConfig

/**
 * 请求权限，并处理权限未被授予情况下的回调
 *
 * @param permissionInfo 提示信息
 * @param context        上下文
 * @param onGranted      权限允许回调
 * @param onDenied       权限拒绝回调
 */
fun XXPermissions.requestAllPermissions(
    permissionInfo: String,
    context: Context,
    useDefDenied: Boolean = true,
    onGranted: () -> Unit,
    onDenied: ((Boolean) -> Unit)? = null,
    autoApplyPermissions: (() -> Unit)? = null
) {
    // The anonymous callback receives both results of the request built by the XXPermissions.with
    // chain in Context.onRequestAllPermissions.
    request(object : OnPermissionCallback {
        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
            // On a partial grant onGranted is not called here; the refused permissions arrive
            // separately through onDenied.
            if (allGranted) {
                onGranted.invoke()
            }
        }

        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
            super.onDenied(permissions, doNotAskAgain)
            // The caller hears about the denial before any default handling and even when
            // useDefDenied is false; the Boolean passed is doNotAskAgain.
            onDenied?.invoke(doNotAskAgain)
            if (!useDefDenied) {
                //不使用默认的处理流程
                return
            }
            if (doNotAskAgain) {
                "被永久拒绝授权，请手动授予${permissionInfo}权限".toast()
                // Any exception thrown in this branch is caught, and onFailure then falls back to
                // clearing user data and calling autoApplyPermissions.
                runCatching {
                    if (ClientConfig.isStudentClient()
                        && BaseApplication.instance.getDeviceSupportCompat().isDeviceSupport()
                    ) {
                        // On a student client with a supported device, the app wipes its own user
                        // data through ActivityManager instead of sending the user to settings,
                        // then runs the retry hook.
                        context.clearApplicationUserData()
                        autoApplyPermissions?.invoke()
                    } else {
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        if (context is Activity && permissions.size == 1) {
                            // The result-aware settings page is used only for an Activity asking
                            // for exactly one permission. When the user returns, this callback
                            // reports either a grant or a denial.
                            XXPermissions.startPermissionActivity(
                                context,
                                permissions,
                                object : OnPermissionPageCallback {
                                    override fun onGranted() {
                                        onGranted.invoke()
                                    }

                                    override fun onDenied() {
                                        super.onDenied()
                                        // This reports false to the caller whatever the cause, the
                                        // same value a non-permanent denial gives.
                                        onDenied?.invoke(false)
                                    }
                                })
                        } else {
                            // This opens the settings page with no result callback, so the caller
                            // is not told what the user chose there.
                            XXPermissions.startPermissionActivity(context, permissions)
                        }
                    }
                }.onFailure {
                    it.printStackTrace()
                    context.clearApplicationUserData()
                    autoApplyPermissions?.invoke()
                }

            } else {
                "获取${permissionInfo}权限失败".toast()
                // For a denial that can be asked again, the toast is followed by the retry hook,
                // if one was given.
                autoApplyPermissions?.invoke()
            }
        }
    })
}

fun Context.clearApplicationUserData() {
    // The safe cast leaves manager null if the service is missing, and the call below then does
    // nothing.
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    // ActivityManager.clearApplicationUserData exists only from API 19 (KitKat), so older devices
    // skip it silently.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        runCatching {
            manager?.clearApplicationUserData()
        }.onFailure {
            it.printStackTrace()
        }
    }
}


fun Activity.requestCameraPermission(
    onDeniedT: ((Boolean) -> Unit)? = null,
    onGrantedT: () -> Unit
) {
    // Default denial handling stays on, so a permanent camera denial leads to the settings or
    // data-clearing paths.
    onRequestAllPermissions(
        "相机",
        arrayListOf(Permission.CAMERA),
        onDeniedT = onDeniedT,
        onGrantedT = onGrantedT
    )
}

fun Activity.requestFilePermission(
    onDeniedT: ((Boolean) -> Unit)? = null,
    onGrantedT: () -> Unit
) {
    // Both storage permissions are requested together, and onGrantedT runs only if both are
    // granted.
    onRequestAllPermissions(
        "文件读写",
        arrayListOf(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE),
        onDeniedT = onDeniedT,
        onGrantedT = onGrantedT
    )
}

/**
 * 判断是否有授权，没有授权进行请求
 *
 * @param permissions    权限组
 * @param onGrantedT     权限允许回调
 * @param permissionInfo 提示信息
 * @param onDeniedT      权限拒绝回调
 */
fun Activity.onRequestAllPermissions(
    permissionInfo: String,
    permissions: List<String>,
    useDefDenied: Boolean = true,
    onDeniedT: ((Boolean) -> Unit)? = null,
    onGrantedT: () -> Unit,
    autoApplyPermissions: (() -> Unit)? = null
) = (this as Context).onRequestAllPermissions(
    permissionInfo,
    permissions,
    useDefDenied,
    onDeniedT,
    onGrantedT,
    autoApplyPermissions
)


/**
 * 判断是否有授权，没有授权进行请求
 *
 * @param permissions    权限组
 * @param onGrantedT     权限允许回调
 * @param permissionInfo 提示信息
 * @param onDeniedT      权限拒绝回调
 */
fun Context.onRequestAllPermissions(
    permissionInfo: String,
    permissions: List<String>,
    useDefDenied: Boolean = true,
    onDeniedT: ((Boolean) -> Unit)? = null,
    onGrantedT: () -> Unit,
    autoApplyPermissions: (() -> Unit)? = null
) {
    // An empty list counts as already granted, so onGrantedT runs at once without any
    // XXPermissions request.
    if (permissions.isEmpty()) {
        onGrantedT()
        return
    }
    // 申请权限组
    XXPermissions.with(this)
        .permission(permissions)
        .requestAllPermissions(
            permissionInfo,
            this,
            useDefDenied,
            onGrantedT,
            onDeniedT,
            autoApplyPermissions
        )
}

/**
 * 判断是否有权限获取
 *
 * @param permissions 权限组
 * @return true可以获取：false没有权限
 */
fun Activity.isGrantedPermission(permissions: List<String>) = (this as Context).isGrantedPermission(permissions)

/**
 * 判断是否有权限获取
 *
 * @param permissions 权限组
 * @return true可以获取：false没有权限
 */
fun Context.isGrantedPermission(permissions: List<String>): Boolean {
    // An empty list returns true, which matches the request path's treatment of an empty list.
    if (permissions.isEmpty()) {
        return true
    }
    return XXPermissions.isGranted(this, permissions)
}

/**
 * 权限组验证
 * 判断是否有相机权限
 *
 * @return true可以获取：false没有权限
 */
fun Activity.hasCameraPermission(): Boolean = isGrantedPermission(listOf(Permission.CAMERA))

/**
 * 判断是否有文件读写权限
 *
 * @return true可以获取：false没有权限
 */
fun Activity.hasFilePermission() =
    isGrantedPermission(listOf(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE))

/**
 * 判断是否有悬浮窗权限
 *
 * @return true可以获取：false没有权限
 */
fun Activity.hasFloatWindowPermission() = isGrantedPermission(listOf(Permission.SYSTEM_ALERT_WINDOW))

/**
 * 判断是否有系统设置权限
 *
 * @return true可以获取：false没有权限
 */
fun Activity.hasWriteSettingsPermission() = isGrantedPermission(listOf(Permission.WRITE_SETTINGS))


/**
 * 判断是否有本地安装应用程序权限
 *
 * @return true可以获取：false没有权限
 */
fun Activity.hasInstallPackagesPermission() = (this as Context).hasInstallPackagesPermission()

/**
 * 判断是否有悬浮窗权限
 *
 * @return true可以获取：false没有权限
 */
fun Context.hasFloatWindowPermission() = isGrantedPermission(listOf(Permission.SYSTEM_ALERT_WINDOW))

/** The call form with the context as argument. */

/**
 * 判断是否有系统设置权限
 *
 * @return true可以获取：false没有权限
 */
fun Context.hasWriteSettingsPermission() = isGrantedPermission(listOf(Permission.WRITE_SETTINGS))


/**
 * 判断是否有本地安装应用程序权限
 *
 * @return true可以获取：false没有权限
 */
fun Context.hasInstallPackagesPermission() = isGrantedPermission(listOf(Permission.REQUEST_INSTALL_PACKAGES))


/**
 * 请求本地应用程序安装权限
 */
fun Context.requestInstallPackagesPermission(
    onDeniedT: ((Boolean) -> Unit)? = null,
    onGrantedT: () -> Unit
) {
    // Passing useDefDenied as false means a denial only reaches onDeniedT: there is no toast,
    // settings page or data clearing.
    onRequestAllPermissions(
        "安装应用程序权限",
        arrayListOf(Permission.REQUEST_INSTALL_PACKAGES),
        false,
        onDeniedT = onDeniedT,
        onGrantedT = onGrantedT
    )
}

/**
 * Without the JvmName, this function and the Context.hasFloatWindowPermission extension would both
 * compile to a static hasFloatWindowPermission(Context) and clash on the JVM.
 */
@JvmName("hasFloatWindowPermissionOf")
fun hasFloatWindowPermission(context: Context) = context.hasFloatWindowPermission()
