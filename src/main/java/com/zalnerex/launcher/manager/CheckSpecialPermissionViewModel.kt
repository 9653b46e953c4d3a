/*
 * Guards the short window in which a student launcher lets the user grant the overlay (draw over
 * other apps) permission. The view model decides whether the permission still has to be asked for,
 * stores the outcome through LauncherSPUtil, and passes the settings Intent to the caller's
 * requestPermissionBlocker. Before it hands over that Intent, it starts SettingSafeGuard.
 * SettingSafeGuard is a looper task that enables system settings through PolicyManager and then
 * checks the top package and activity on every tick. The guard ends on timeout, on a return to the
 * launcher, or on any page other than the overlay page, and these ends disable settings again.
 * Repeated visits to the device admin page send the device to the safe view.
 */
package com.zalnerex.launcher.manager

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.common.ext.hasFloatWindowPermission
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.R
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.LauncherSPUtil
import com.zalnerex.launcher.data.util.plugins.LooperTask
import com.zalnerex.launcher.data.util.plugins.TaskPlugins
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.system.mdm.MdmRouter

private const val TAG = "[Lc]::"

class CheckSpecialPermissionViewModel(application: Application) : AbsAndroidViewModel(application) {

    private val settingSafeGuard: SettingSafeGuard by lazy {
        SettingSafeGuard()
    }

    companion object {

        /**
         * 检查浮窗权限
         * 无需检查、已有权限或已检查过，返回 true，否则返回 false
         */
        @JvmStatic
        fun checkFloatWindowPermission(context: Context): Boolean {
            // The checks short-circuit in order, so the stored flag is read only when the device
            // would otherwise need asking. After onGrantComplete the method returns true even if
            // the permission was later turned off.
            return !SessionData.isStudentLauncher()
                    || !DeviceSupportCompat.isDeviceSupport()
                    || DeviceSupportCompat.isHuaWeiHEMSupportDevice()
                    || hasFloatWindowPermission(context)
                    || LauncherSPUtil.isCheckFloatWindowPermissionState()
        }

    }

    fun stop() {
        settingSafeGuard.stop()
    }

    /**
     * 强制检查浮窗权限
     * 只考虑了该权限是否被手动关闭
     */
    fun supportCheckFloatWindowPermission(context: Context, requestPermissionBlocker: (Intent) -> Unit): Boolean {
        // Unlike checkFloatWindowPermission, this ignores the stored flag and looks only at the
        // live permission. It returns false only after it has started the request.
        if (SessionData.isStudentLauncher()) {
            if (DeviceSupportCompat.isDeviceSupport()
                    && !DeviceSupportCompat.isHuaWeiHEMSupportDevice()
            ) {
                if (!hasFloatWindowPermission(context)) {
                    forceRequestFloatWindowPermission(context, requestPermissionBlocker)
                    return false
                }
            }
        }
        return true
    }

    fun forceRequestFloatWindowPermission(context: Context, requestPermissionBlocker: (Intent) -> Unit) {
        // The guard is started before the settings page is launched, so monitoring and the enabled
        // settings are already in place when the page opens. Below API 23 getIntent returns null,
        // and the guard still runs until timeout.
        settingSafeGuard.start()
        val packageName = context.packageName
        getIntent(packageName)?.let {
            requestPermissionBlocker.invoke(it)
        }
    }

    fun onGrantComplete() {
        // Read back by checkFloatWindowPermission, which then returns true without checking the
        // live permission.
        LauncherSPUtil.putCheckFloatWindowPermissionState(true)
    }

    fun onDenied() {
        LauncherSPUtil.putCheckFloatWindowPermissionState(false)
    }



    private fun getIntent(packageName: String): Intent? {
        var intent: Intent? = null
        // From API 26 the Intent carries no package Uri, so the general overlay list opens. From
        // API 23 to 25 the Uri points at this app's own entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            intent.data = Uri.parse("package:$packageName")
        }
        return intent
    }

    inner class SettingSafeGuard : LooperTask() {

        /**
         * Makes start and stop idempotent, so a second start or stop while in the same state does
         * nothing.
         */
        private var monitoring: Boolean = false

        /**
         * Despite its name, this holds the wall-clock start time of the current session. It is
         * compared against maxStayingMills.
         */
        private var stayInMills = 0L
        /**
         * 60000 ms, which the prompts show as 60000 / 1000 = 60 seconds.
         */
        private var maxStayingMills = 60 * 1000L

        /**
         * Counts how often the device admin page was reached. start never resets it, so the count
         * carries over between sessions of this guard.
         */
        private var times = 0

        /**
         * Until the overlay page has been seen, only the timeout can end a session.
         */
        private var hasPermissionActivity: Boolean = false

        fun start() {
            // skipCheck leaves the guard off for the teacher client and for devices that pass the
            // HEM support check.
            if (monitoring || skipCheck()) {
                return
            }

            MyLog.i(TAG, "安全检查护卫， 启用设置，开始监听顶部应用变化")
            monitoring = true
            hasPermissionActivity = false
            stayInMills = System.currentTimeMillis()
            showTips(getString(R.string.zty_initial_safe_check_prompt, maxStayingMills / 1000))

            ThreadPlugins.runInUIThread({
                TaskPlugins.addLooperTask(this)
            })

            PolicyManager.enableSettingForUsagePermission()
        }

        /**
         * The exception path in run passes false, which only unregisters the task and leaves
         * settings as they are.
         */
        fun stop(shouldDisableSettings: Boolean = true) {
            if (!monitoring) {
                return
            }
            MyLog.i(TAG, "安全检查护卫，禁用设置，停止监听顶部应用变化")
            ThreadPlugins.runInUIThread({
                TaskPlugins.removeLooperTask(this)
            })

            if (shouldDisableSettings) {
                disableSettingsDeferred()
            }

            monitoring = false
        }

        /**
         * The order matters. Timeout comes first, then waiting for the overlay page, then a
         * return, then the device admin page, and last any other page. Each branch that ends the
         * session returns at once.
         */
        private fun check() {
            val policyManagerProxy = PolicyManager.getApplicationPolicyProxy()
            val topPackageName = policyManagerProxy.getTopAppPackageName()
            val activityName = getTopActivityName(getApplication<Application>())


            // 首先判断是否超时
            if (System.currentTimeMillis() - stayInMills > maxStayingMills) {
                MyLog.i(TAG, "安全检查护卫，超时")
                showTips(getString(R.string.zty_initial_safe_check_timeout, maxStayingMills / 1000))
                stop(true)
                return
            }

            //XXX 还没打开权限窗口时，不退出
            if (!hasPermissionActivity) {
                if (isOverlaySettingsActivity(topPackageName, activityName)) {
                    MyLog.i(TAG, "安全检查护卫，打开权限申请页面")
                    showTips(getString(R.string.zty_initial_safe_check_prompt, maxStayingMills / 1000))

                    hasPermissionActivity = true
                    ThreadPlugins.runInUIThread({
                        TaskPlugins.addLooperTask(this)
                    })
                }
                return
            }

            //检测到返回事件，直接退出
            if (isBack(topPackageName, activityName)) {
                MyLog.i(TAG, "安全检查护卫, 退出：${topPackageName}/${activityName}")
                stop(true)
                return
            }

            //检测到已经打开设备管理器页面
            if (isUnSafeActivity(topPackageName, activityName)) {
                // The count rises before the check, so the first three hits only show a tip. The
                // fourth hit (times = 4) opens the safe view.
                times++

                stop(true)
                MyLog.w(TAG + "Debug", "安全检查护卫，失败，打开设备管理器页面, times=$times")
                if (times > 3) {
                    MyLog.w(TAG + "Debug", "安全检查护卫，失败，强制前往安全页")
                    toSafeMode()
                } else {
                    showTips(getString(R.string.zty_initial_safe_check_failed))
                }
                return
            }

            //如果可能会存在不安全页面
            if (maybeUnsafeActivity(topPackageName, activityName)) {
                MyLog.i(TAG, "安全检查护卫, 检测到打开不安全页面：${topPackageName}/${activityName}")
                showTips(getString(R.string.zty_initial_safe_check_prompt, maxStayingMills / 1000))
                stop()
                return
            }

        }

        /**
         * Called by the looper on each tick. Any Throwable stops the guard instead of leaving it
         * polling.
         */
        override fun run() {
            try {
                check()
            } catch (e: Throwable) {
                MyLog.e(TAG, "安全检查护卫，异常", e)
                // 出现异常，终止护卫事件，避免产生非预期事件
                stop(false)
            }
        }

        private fun toSafeMode() {
            MdmRouter().initSafeView(getApplication<Application>())
        }

        private fun showTips(msg: String) {
            ThreadPlugins.runInUIThread({
                toastMessage(msg)
            })
        }

        private fun isUnSafeActivity(pkg: String, activity: String): Boolean {
            // Matches only the class name of the top activity, whatever the package is.
            return activity == "com.android.settings.DeviceAdminAdd"
        }

        private fun maybeUnsafeActivity(pkg: String, activity: String): Boolean {
            return !isOverlaySettingsActivity(pkg, activity)
        }

        private fun isOverlaySettingsActivity(pkg: String, activity: String): Boolean {
            // The model rules below decide which page is the overlay page.
            return when (Build.MODEL) {
                "SM-P200" -> activity == "com.android.settings.Settings\$OverlaySettingsActivity"
                "SM-P620" -> activity == "com.android.settings.Settings\$OverlaySettingsActivity"
                "SM-P615C" -> activity == "com.android.settings.Settings\$OverlaySettingsActivity"
                "SM-P350" -> activity == "com.android.settings.Settings\$AppDrawOverlaySettingsActivity"
                "SM-P355C" -> activity == "com.android.settings.Settings\$AppDrawOverlaySettingsActivity"
                else -> {
                    // On other models, non-Lenovo devices treat any top app but a return to the
                    // launcher as the overlay page.
                    if (DeviceSupportCompat.isLenovoSupportDevice()) {
                        // For the listed model strings, an exact class name match is required.
                        // Other devices fall back to the DeviceSupportCompat check shown here.
                        activity == "com.android.settings.Settings\$OverlaySettingsActivity"
                    } else !isBack(pkg, activity)
                }
            }
        }

        private fun skipCheck(): Boolean {
            if (ClientConfig.isTeacherClient()) {
                return true
            }
            if (DeviceSupportCompat.isHuaWeiHEMSupportDevice()) {
                return true
            }
            return false
        }

        private fun isBack(pkg: String, activity: String): Boolean {
            // Counts as a return when either login activity is on top or any activity from the
            // launcher's own package is.
            return activity == "com.zalnerex.launcher.user.login.LoginActivity"
                    || activity == "com.zalnerex.launcher.user.login.WeChatLoginBindInfoActivity"
                    || pkg == ClientConfig.getPackageName()
        }

        /**
         * Poll period in milliseconds.
         */
        private val interval = 60L

        override fun initialDelay() = 0L

        override fun calculateNextTimeMills() =
                interval - System.currentTimeMillis() % interval


        private fun disableSettingsDeferred() {
            // Besides turning settings off, this clears recent tasks and, except on HEM devices,
            // force-stops the settings and permission packages. This closes any page still left
            // open.
            PolicyManager.disableSetting()
            PolicyManager.getRestrictionPolicyProxy().wipeRecentTasks()
            if (!DeviceSupportCompat.isHuaWeiHEMSupportDevice()) {
                with(PolicyManager.getApplicationPolicyProxy()) {
                    stopApp("com.android.settings")
                    stopApp("com.samsung.android.permissioncontroller")
                    stopApp("com.samsung.android.forest")
                }
            }

        }

        private fun getTopActivityName(context: Context): String {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Returns "" when there is no running task or no top activity. "" matches none of the
            // class-name checks.
            return am.getRunningTasks(1).firstOrNull()?.topActivity?.className ?: ""
        }
    }


}
