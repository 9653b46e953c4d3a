/*
 * Describes one app package for the launcher. An entry is built either from a PackageInfo through
 * the companion transform methods or from a bare package name through empty. The name, PackageInfo
 * and ApplicationInfo are looked up lazily on first access and then cached, and the info lookups
 * are only tried when isInstalled is true. The transient fields are kept out of Gson, so cached
 * system objects and bitmaps are not serialized.
 */
package com.zalnerex.launcher.data.entity

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build

import com.google.gson.annotations.Expose
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.data.util.ApplicationUtil
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zaze.utils.SignaturesUtil

import java.io.File
import java.security.NoSuchAlgorithmException

import kotlin.jvm.JvmStatic
import kotlin.jvm.Throws
import kotlin.jvm.Transient

/**
 *
 * 应用信息类
 *
 */
data class AppShortcut(
    val packageName: String,
    var versionCode: Long = 0,
    var versionName: String? = null,
    val sourceDir: String? = null, // 应用路径
    val uid: Int = 0,
    val flags: Int = 0,
    var isInstalled: Boolean = false,
    val firstInstallTime: Long = 0,
    val lastUpdateTime: Long = 0
) {
    // 图标url
    var iconUrl: String? = null

    // app是否启用（禁用，可以隐藏图标等操作）
    private var isAppEnabled: Boolean = false

    // 应用名称
    private var appName: String? = null

    /**
     * 是否加入个人应用中心
     */
    var isAddToPersonalAppList = false

    /**
     * APK包信息
     */
    @Transient
    @Expose(serialize = false, deserialize = false)
    private var packageInfo: PackageInfo? = null

    /**
     * This is the cached ApplicationInfo. getAppName and getResource go through its getter, so an
     * uninstalled entry yields no label and no resources.
     */
    @Transient
    @Expose(serialize = false, deserialize = false)
    private var applicationInfo: ApplicationInfo? = null

    // 应用图标
    @Transient
    @Expose(serialize = false, deserialize = false)
    private var appIcon: Bitmap? = null

    fun setAppEnabled(isAppEnabled: Boolean) {
        this.isAppEnabled = isAppEnabled
    }

    fun isAppEnabled(): Boolean {
        // Each call re-reads the enabled flag from the system and overwrites the stored value, so
        // a value set through setAppEnabled is not what this returns. A package that cannot be
        // found counts as disabled.
        this.isAppEnabled = ApplicationUtil.getApplicationInfo(packageName)?.enabled ?: false
        return this.isAppEnabled
    }

    fun setAppName(appName: String?) {
        this.appName = appName
    }

    /**
     * Resolves the label once: the system label when ApplicationInfo is available, otherwise the
     * package name, so an uninstalled "com.example.x" shows as that string. Later calls return the
     * cached value.
     */
    fun getAppName(): String {
        if (appName == null) {
            appName = getApplicationInfo()?.let {
                BaseApplication.getInstance().packageManager.getApplicationLabel(it).toString()
            }
            if (appName == null) {
                appName = packageName
            }
        }
        return appName!!
    }

    fun setAppIcon(appIcon: Bitmap?) {
        this.appIcon = appIcon
    }

    /**
     * A bitmap set through setAppIcon wins. Otherwise the icon is looked up on every call, because
     * that result is not stored back.
     */
    fun getAppIcon(): Bitmap = appIcon ?: ApplicationManager.getAppIconHasDefault(packageName)

    fun setPackageInfo(packageInfo: PackageInfo?) {
        this.packageInfo = packageInfo
    }

    fun getPackageInfo(): PackageInfo? {
        if (packageInfo == null) {
            // 已经安装的应用才可以获取PackageInfo对象
            packageInfo = if (isInstalled) {
                ApplicationUtil.getPackageInfo(packageName)
            } else {
                null
            }
        }
        return packageInfo
    }

    fun setApplicationInfo(applicationInfo: ApplicationInfo?) {
        this.applicationInfo = applicationInfo
    }

    fun getApplicationInfo(): ApplicationInfo? {
        if (applicationInfo == null) {
            applicationInfo = if (isInstalled) {
                ApplicationUtil.getApplicationInfo(packageName)
            } else {
                null
            }
        }
        return applicationInfo
    }

    /**
     * programType is passed through unchanged. The name comes from getAppName, so building an
     * AppInfo may trigger the label lookup.
     */
    fun transformToAppInfo(programType: Int): AppInfo {
        return AppInfo().also {
            it.appName = getAppName()

            it.packageName = packageName
            // 设置前，包名一直是 packageName
            it.realPackageName = packageName
            it.versionName = versionName
            runCatching {
                it.versionCode = versionCode.toInt()
            }
            it.programType = programType
        }
    }


    @Throws(NoSuchAlgorithmException::class)
    fun getSignatures() {
        // Wraps the application context but reports this entry's package name, so the signature
        // helper reads this package's signatures with MD5 instead of the launcher's own.
        val contextWrapper = object : ContextWrapper(BaseApplication.getInstance()) {
            override fun getPackageName(): String {
                return this@AppShortcut.packageName
            }
        }
        SignaturesUtil.getSignatures(contextWrapper, "MD5")
    }

    fun isSystemApp(): Boolean {
        // Tests the FLAG_SYSTEM bit of the stored flags. An entry built by empty has flags 0, so
        // it is never reported as a system app.
        return flags and ApplicationInfo.FLAG_SYSTEM != 0
    }

    fun getResource(): Resources? {
        return getApplicationInfo()?.let {
            try {
                BaseApplication.getInstance().packageManager.getResourcesForApplication(it)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun getPackageSize(): Long {
        try {
            // A null sourceDir makes the !! throw, and the catch turns that into a size of 0, the
            // same result as a missing file.
            val file = File(sourceDir!!)
            if (file.exists()) {
                return file.length()
            }
        } catch (e: Exception) {
        }
        return 0
    }

    companion object {
        /**
         * Produces an entry with only the package name. isInstalled is false, so the lazy info
         * getters return null and the name falls back to the package name.
         */
        fun empty(packageName: String): AppShortcut {
            return AppShortcut(packageName = packageName)
        }

        @JvmStatic
        fun transform(context: Context, packageInfo: PackageInfo): AppShortcut {
            return transform(context.packageManager, packageInfo)
        }

        @JvmStatic
        fun transform(pm: PackageManager, packageInfo: PackageInfo): AppShortcut {
            val applicationInfo = packageInfo.applicationInfo
            val packageName = packageInfo.packageName
            // From Android P on, the full long version code is used; older releases widen the int
            // field.
            val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            }

            val versionName = packageInfo.versionName
            // Installed status is inferred from the presence of ApplicationInfo. Without it,
            // sourceDir is null and uid and flags default to 0.
            val isInstalled = applicationInfo != null

            return AppShortcut(
                packageName,
                versionCode,
                versionName,
                applicationInfo?.sourceDir,
                applicationInfo?.uid ?: 0,
                applicationInfo?.flags ?: 0,
                isInstalled,
                firstInstallTime = packageInfo.firstInstallTime,
                lastUpdateTime = packageInfo.lastUpdateTime
            ).also {
                // 设置基本信息
                it.setPackageInfo(packageInfo)
                // Seeding the caches here means later getters reuse these objects instead of
                // querying PackageManager again.
                it.setApplicationInfo(applicationInfo)
            }
        }
    }

}
