/*
 * Runs periodic checks on the student client and writes entries to the app error log when the
 * device has a secure lock screen, an apparent secure folder, or extra device admins. check is the
 * entry point and is throttled by shouldCheckNow. The lock-screen check runs inline, while the
 * other two launch coroutines that each cancel their previous job first. getSafeDir builds on
 * getShareApps, which lists text share targets keyed by package.
 */
package com.zalnerex.launcher.component.utils

import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.SystemClock

import androidx.core.content.ContextCompat

import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.component.MdmLog
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins

import kotlinx.coroutines.Job

/**
 * 存在安全处罚 的行为检测，用于辅助回传这类安全处罚使用过程中的证据
 */
object SafeCheckUtils {

    private const val CHECK_INTERVAL = 5 * 60 * 1000L

    fun check() {

        // Returns early unless this is the student client and five minutes of uptime have passed
        // since the last accepted check.
        if (!ClientConfig.isStudentClient() || !shouldCheckNow()) return

        // 检查应用是否已经开启安全锁屏
        checkKeyguardSecure()

        // 检查是否存在安全文件夹
        checkSafeDirWarning()

        // 检查是否存在多设备管理应用
        checkExtraDeviceAdmin()
    }

    /**
     * 检测的时间间隔
     */
    private var lastCheckTime = 0L
    /**
     * Uptime does not count deep sleep. Because lastCheckTime starts at 0, the first call passes
     * once uptime exceeds 300000 ms.
     */
    private fun shouldCheckNow(): Boolean {
        val now = SystemClock.uptimeMillis()
        if (now > lastCheckTime + CHECK_INTERVAL) {
            lastCheckTime = now
            return true
        }

        return false
    }


    /**
     * 检测当前用户是否开启了安全锁屏 (指纹/密码/PIN)
     */
    fun isKeyguardSecure(): Boolean {
        val km = XhApplication.getInstance().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return km.isKeyguardSecure
    }

    private fun checkKeyguardSecure() {
        if (isKeyguardSecure()) {
            MyLog.saveAppErrorLog("检测到用户已开启安全锁屏！")
        }
    }

    /** 检查安全警告的任务 */
    private var checkSafeDirJob: Job? = null
    private fun checkSafeDirWarning() {
        checkSafeDirJob?.cancel()
        checkSafeDirJob = ThreadPlugins.myScope.launchInRequest {
            val list = getSafeDir()
            if (!list.isNullOrEmpty()) {
                list.forEach {
                    MyLog.saveAppErrorLog("检测到用户可能开启了安全文件夹！ >>> ${it.second}(${it.first})")
                }
            }
        }
    }

    /**
     * Returns null when there are no share targets. Otherwise it returns (package, label) pairs
     * for entries whose label equals the fixed label or whose package is "android", and that list
     * may be empty.
     */
    fun getSafeDir(): List<Pair<String, String>>? {
        val shareApps = getShareApps()
        if (shareApps.isNullOrEmpty()) return null
        val dirs = mutableListOf<Pair<String, String>>()
        shareApps.forEach {
            val pkgName = it.value.activityInfo.packageName
            val name = it.value.loadLabel(BaseApplication.getInstance().packageManager).toString()
            /**
             * 系统内置了一些系统包名是安全文件夹， 此处做过滤
             */
            if (name == "安全文件夹" || pkgName == "android")
                dirs.add(Pair(pkgName, name))
        }
        return dirs
    }

    /** 检查设备管理器的任务 */
    private var checkDeviceAdminJob: Job? = null
    private fun checkExtraDeviceAdmin() {
        checkDeviceAdminJob?.cancel()
        checkDeviceAdminJob = ThreadPlugins.myScope.launchInRequest {
            try {
                val devicePoilcyManager = ContextCompat.getSystemService(BaseApplication.getInstance(), DevicePolicyManager::class.java)
                // Active admins from the two listed packages are ignored and any other admin is
                // logged by package name. A null manager or a null admin list leaves nothing to
                // report.
                val componentNames = devicePoilcyManager?.activeAdmins?.filter {
                    !(it.packageName == "com.zalnerex.launcher" || it.packageName == "com.google.android.gms")
                }?.toSet()
                if (!componentNames.isNullOrEmpty()) {
                    MyLog.saveAppErrorLog("检测到用户设置了多个设备管理器！ >>> ${componentNames.map { it.packageName }.joinToString()}")
                }
            } catch (e: Exception) {
                MdmLog.e("SafeCheckUtils", "检测设备管理器失败: ", e)
            }
        }
    }

    private fun getShareApps(): MutableMap<String, ResolveInfo>? {

        val shareIntent = Intent(Intent.ACTION_SEND, null)
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT)
        shareIntent.type = "text/plain"
        val resolveInfos = BaseApplication.getInstance().packageManager.queryIntentActivities(shareIntent, 0)
        if (resolveInfos.isNullOrEmpty()) return null

        // Entries are keyed by package name, so a package with several share activities keeps only
        // its last ResolveInfo, at the position where that package first appeared.
        val map : LinkedHashMap<String, ResolveInfo> = LinkedHashMap(maxOf((resolveInfos.size), 16))
        resolveInfos.forEach {
            map[it.activityInfo.packageName] = it
        }
        return map
    }
}
