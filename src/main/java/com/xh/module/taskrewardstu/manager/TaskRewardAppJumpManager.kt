/*
 * Checks that a target app is installed before running the caller's launch callback. It either
 * hands the check to a bound platform listener or queries the package manager itself. On both
 * paths the success callback is wrapped, so any throwable from the launch becomes an upgrade toast
 * instead of propagating. When no error callback is given, the local path shows an error dialog
 * with the uninstalled tip text. One lazily created instance, reached through get(), holds the
 * listener, so a binding affects every later check.
 */
package com.xh.module.taskrewardstu.manager

import android.content.Context
import android.content.pm.PackageManager
import com.xh.module.taskrewardstu.OnTaskRewardPlatformListener
import com.xh.module.taskrewardstu.modules.quality.helper.QualityTaskHelper
import com.xh.module.taskrewardstu.modules.taskwards.Dialogs
import com.xh.response.libcommon.extension.toast

/**
 *
 * - 统一处理跳转APP检查逻辑
 *
 */
class TaskRewardAppJumpManager private constructor() {

    /** 平台事件监听 */
    private var platformListener: OnTaskRewardPlatformListener? = null

    /**
     * 绑定平台事件监听
     */
    fun bindPlatformListener(listener: OnTaskRewardPlatformListener?) {
        // Passing null unbinds the listener, so later checks fall back to the local package
        // manager path.
        platformListener = listener
    }

    /**
     * 检查应用可用性：
     *
     * - 若未指定错误回调，则使用默认错误Dialog提示
     * - 若跳转异常，则toast提示
     */
    fun checkAndLaunchApp(
            context: Context,
            packageName: String,
            defAppName: String,
            success: (appName: String) -> Unit,
            error: ((appName: String, message: String) -> Unit)? = null
    ) {
        // The elvis fallback runs when this run block yields null, which includes having no bound
        // listener.
        platformListener?.run {
            checkLaunchApp(
                    packageName,
                    defAppName,
                    success = { appName -> safeLaunchApp(appName, success) },
                    error = error
            )
        } ?: run {
            checkAndLaunchAppLocal(
                    context,
                    packageName,
                    defAppName,
                    success = { appName -> safeLaunchApp(appName, success) },
                    error = error
            )
        }
    }

    /**
     * 检查应用可用性：（本地）
     *
     * - 若未指定错误回调，则使用默认错误Dialog提示
     */
    private fun checkAndLaunchAppLocal(
            context: Context,
            packageName: String,
            defAppName: String,
            success: (appName: String) -> Unit,
            error: ((appName: String, message: String) -> Unit)? = null
    ) {
        // The label is looked up before the install check so that both the error message and the
        // success callback get a readable name, with defAppName as the fallback.
        val appName = getApplicationNameByPackageName(context, packageName, defAppName)
        if (!checkInstalled(context, packageName)) {
            val message = QualityTaskHelper.getLaunchAppUninstalledTipsText(appName)
            // invoke returns Unit, so the dialog shows only when no error callback was passed.
            error?.invoke(appName, message) ?: let {
                Dialogs.showLaunchAppErrorDialog(context, message)
            }
        } else {
            success.invoke(appName)
        }
    }

    /**
     * 安全跳转
     */
    private fun safeLaunchApp(
            appName: String,
            success: (appName: String) -> Unit
    ) {
        // Catching Throwable turns any failure inside the caller's launch code into a toast rather
        // than a crash.
        try {
            success.invoke(appName)
        } catch (e: Throwable) {
            "${appName}暂不支持此功能，请升级到最新版本".toast()
        }
    }

    /**
     * 获取应用名称
     */
    private fun getApplicationNameByPackageName(
            context: Context,
            packageName: String,
            defAppName: String
    ): String {
        val pm: PackageManager = context.packageManager
        return try {
            // Any lookup failure, including an unknown package, yields defAppName.
            val applicationInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            pm.getApplicationLabel(applicationInfo).toString()
        } catch (e: Throwable) {
            defAppName
        }
    }

    /**
     * 是否安装某个应用
     */
    private fun checkInstalled(context: Context, pkgName: String): Boolean {
        // A thrown lookup counts as not installed; the returned info itself is not used.
        return try {
            context.packageManager.getPackageInfo(pkgName, 0)
            true
        } catch (e: Throwable) {
            false
        }
    }

    companion object {

        /**
         * lazy is synchronized by default, so concurrent first calls still create only one
         * instance.
         */
        @JvmStatic
        private val instance: TaskRewardAppJumpManager by lazy { TaskRewardAppJumpManager() }

        @JvmStatic
        fun get(): TaskRewardAppJumpManager = instance

    }

}
