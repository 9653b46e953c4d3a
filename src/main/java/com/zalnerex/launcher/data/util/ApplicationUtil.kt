/*
 * Wraps PackageManager and AppUtil queries about installed apps using the application instance. It
 * also has helpers that copy bundled assets to disk and test the device model. Most package-name
 * queries return false or null for a null or empty name before asking the system.
 * copyAssetsApkFile hands its work to copyAssetsToFile, which writes under FilePath.BAK_APP_DIR.
 */
package com.zalnerex.launcher.data.util

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build

import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.component.MyLog
import com.zaze.utils.AppUtil
import com.zaze.utils.FileUtil

import java.io.File
import java.io.InputStream
import java.util.Collections
import java.util.LinkedHashSet

import kotlin.jvm.JvmStatic

object ApplicationUtil {

    /**
     * 是否系统包
     *
     * @param packageName pkg
     * @return included
     */
    fun isSystemApp(packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) {
            return false
        }
        return AppUtil.isSystemApp(BaseApplication.getInstance(), packageName)
    }

    @JvmStatic
    fun isAppInstalled(packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) {
            return false
        }
        return AppUtil.isInstalled(BaseApplication.getInstance(), packageName)
    }

    @JvmStatic
    fun isAppRunning(packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) {
            return false
        }
        return AppUtil.isAppRunning(BaseApplication.getInstance(), packageName)
    }

    @JvmStatic
    fun getInstalledPackages(flag: Int = 0): List<PackageInfo> {
        return AppUtil.getInstalledPackages(BaseApplication.getInstance(), flag)
    }

    @JvmStatic
    fun getInstalledApplications(flag: Int = 0): List<ApplicationInfo> {
        return AppUtil.getInstalledApplications(BaseApplication.getInstance(), flag)
    }

    /**
     * 获取已安装Launcher的应用列表
     *
     * @return 已安装Launcher的应用列表
     */
    @JvmStatic
    val installedLauncherPackages: Set<String>
        get() {
            // Finds activities answering ACTION_MAIN with CATEGORY_LAUNCHER. On API 23 and above,
            // MATCH_ALL lifts the default result filtering; older versions pass no flags.
            val resolveIntent = Intent()
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            resolveIntent.action = Intent.ACTION_MAIN
            val packageManager = BaseApplication.getInstance().packageManager
            val apps = packageManager.queryIntentActivities(
                resolveIntent,
                if (Build.VERSION.SDK_INT >= 23) PackageManager.MATCH_ALL else 0
            )
            // Sorting by display name before filling the LinkedHashSet keeps packages in label
            // order. A package with several launcher activities appears once, at the position of
            // its first sorted activity.
            Collections.sort(apps, ResolveInfo.DisplayNameComparator(packageManager))
            val pkgs: MutableSet<String> = LinkedHashSet()
            for (app in apps) {
                val packageName = app.activityInfo.applicationInfo.packageName
                pkgs.add(packageName)
            }
            return pkgs
        }

    /**
     * 获取包体信息
     *
     * @param packageName 包名
     * @return 包体信息
     */
    @JvmStatic
    fun getPackageInfo(packageName: String?): PackageInfo? {
        return AppUtil.getPackageInfo(BaseApplication.getInstance(), packageName)
    }

    /**
     * 获取应用详情
     *
     * @return 应用详情
     */
    @JvmStatic
    fun getApplicationInfo(packageName: String?): ApplicationInfo? {
        if (packageName.isNullOrEmpty()) {
            return null
        }
        // Any lookup failure, such as a package that isn't installed, gives null instead of an
        // exception.
        return try {
            BaseApplication.getInstance().packageManager.getApplicationInfo(packageName, 0)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * getPackageArchiveInfo 获取未安装apk文件的信息
     *
     * @param apkFile apk文件路径
     */
    fun getPackageArchiveInfo(apkFile: String?): PackageInfo? {
        // Catching Throwable means parse exceptions and errors alike are logged with the path and
        // turned into null.
        return try {
            AppUtil.getPackageArchiveInfo(BaseApplication.getInstance(), apkFile)
        } catch (e: Throwable) {
            MyLog.w("[Lc]::Error", "解析apk文件出错: " + apkFile, e)
            null
        }
    }

    @JvmStatic
    fun copyAssetsToFile(context: Context, assetsPath: String): File {
        // The copy's path mirrors the asset path under BAK_APP_DIR, and reCreateFile clears any
        // earlier copy before writing. A missing asset makes assets.open throw, and that exception
        // passes to the caller.
        val localFile = File(FilePath.BAK_APP_DIR + "/" + assetsPath)
        FileUtil.reCreateFile(localFile) //防止重复
        val inputStream: InputStream = context.assets.open(assetsPath)
        FileUtil.writeToFile(localFile, inputStream, false)
        MyLog.i("[Lc]::Debug", "readAssetsApkToFile ${localFile.absolutePath}")
        return localFile
    }

    /**
     * 复制资源文件到本地
     */
    @JvmStatic
    fun copyAssetsApkFile(context: Context, fileName: String): File {
        MyLog.i("[Lc]::Debug", "拷贝资源文件到本地：$fileName")
        // For example, fileName a.apk reads asset apk/a.apk and writes BAK_APP_DIR/apk/a.apk.
        return copyAssetsToFile(context, "apk/$fileName")
    }

    @JvmStatic
    val isSMP200: Boolean
        get() = "SM-P200" == Build.MODEL
}
