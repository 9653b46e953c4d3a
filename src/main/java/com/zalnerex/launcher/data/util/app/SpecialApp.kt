package com.zalnerex.launcher.data.util.app

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.common.ext.requestInstallPackagesPermission
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.common.util.CameraUtils
import com.zalnerex.launcher.common.util.GalleryUtils
import com.zalnerex.launcher.common.util.SystemUtil
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.ActivityUtil
import com.zalnerex.launcher.data.util.ApplicationUtil
import com.zalnerex.launcher.data.util.SettingsHelper
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.launcher.router.ZRouter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.io.IOException
import java.util.ArrayList

/**
 * 项目专属和设备兼容的应用
 *
 * @property IME String 输入法的包名
 * @property RESPONSE String 响应器包名
 * @property HUAWEI_LAUNCHER String 华为专用启动器的包名
 * @property GOOGLE_ANDROID_AS String
 * @property SETTINGS_WLAN_ACTION String 启动该Action可以进入学海设置的wifi页面
 * @property SETTINGS_WLAN_AUTH_ACTION String
 * @property SETTINGS String 学海设置的包名
 * @property AI_CLASS String ai课堂的包名
 * @property HUAWEI_BROWSER String 华为自带的浏览器的包名
 * @property SMART_VIEW String 三星智能镜像的包名
 * @property WIFI String wifi管理器的包名
 * @property WIFI_ASSIST String
 * @property BASIC_LITERACY String
 * @property HUAWEI_DOCUMENTS_UI String 华为自带的文件管理器的包名
 * @see startConnectWifi
 * @see wakeUpResponse
 * @see installWifiManagerFormAssets
 * @see installSettingsFormAssets
 * @see startWifiManager
 * @see startNetCheck
 * @see isUseXhSettings
 */
object SpecialApp {

    /** wifi管理器 */
    const val WIFI: String = "com.zhitongyun.wifimanager"
    /** 学海设置 */
    const val SETTINGS: String = "com.zalnerex.settings"
    /** 三星智能镜像 */
    const val SMART_VIEW: String = "com.samsung.android.smartmirroring"
    /** AI课堂*/
    const val AI_CLASS: String = "com.fen.afmstu"
    /** 学海输入法 */
    const val IME: String = "com.xh.ime"
    /** 华为专用启动器 */
    const val HUAWEI_LAUNCHER: String = "com.huawei.android.launcher"
    const val GOOGLE_ANDROID_AS: String = "com.google.android.as"
    /** 华为自带的浏览器，排除掉 */
    const val HUAWEI_BROWSER: String = "com.android.browser"
    /** 华为自带的文件管理器，排除掉 */
    const val HUAWEI_DOCUMENTS_UI: String = "com.android.documentsui"
    /** 学海设置的wifi action，用来打开wifi设置页面 */
    const val SETTINGS_WLAN_ACTION: String = "com.zalnerex.settings.wlan"
    /** 学海设置的wifi认证action */
    const val SETTINGS_WLAN_AUTH_ACTION: String = "com.zalnerex.settings.wlan.auth"
    /** This package name is used for the mtp app in samsung devices */
    const val MTP_APP: String = "com.samsung.android.MtpApplication"
    /** 网络检测 */
    const val WIFI_ASSIST: String = "com.xh.assist"
    /** 基础素养 */
    const val BASIC_LITERACY: String = "com.xh.basicliteracy"
    /** 响应器 */
    const val RESPONSE: String = "com.xh.arespunc"
    /** 试卷制作工具 */
    const val CWP_MAKER: String = "com.zalnerex.cwpmaker"

    /**
     * 判断是否需要使用新版学海设置
     *
     * @see DeviceSupportCompat
     * @return Boolean true 使用， false 不使用
     */
    @JvmStatic
    fun isUseXhSettings(): Boolean {
        // Any launcher other than the student launcher never uses the new settings app, whatever
        // the device is.
        return if (SessionData.isStudentLauncher().not()) {
            false
        } else {
            DeviceSupportCompat.isLenovoSupportDevice()
                || DeviceSupportCompat.isHuaWeiHEMSupportDevice()
                || DeviceSupportCompat.isUseXhSettingsDevice()
        }
    }

    /**
     * 安装学海wifi
     *
     * @param context Context
     * @return Boolean 默认为true
     */
    @JvmStatic
    @Throws(IOException::class)
    fun installWifiManagerFormAssets(context: Context): Boolean {
        val path = getWifiAssetsFile(context).absolutePath
        val proxy = PolicyManager.getApplicationPolicyProxy()
        // The device-policy install is tried first. If it reports success, no permission request
        // or installer UI is shown.
        if (proxy.installApplication(path)) {
            return true
        }
        // Fallback install: this asks for the install-packages permission and then hands the APK
        // to the system installer. That step finishes later, so the true returned below does not
        // mean the app is installed yet.
        context.requestInstallPackagesPermission {
            SystemUtil.installApp(context, path)
        }
        return true
    }

    /**
     * 安装学海设置
     *
     * @param context Context
     * @return Boolean 默认为true
     */
    @JvmStatic
    @Throws(IOException::class)
    fun installSettingsFormAssets(context: Context): Boolean {
        val path = getSettingsAssetsFile(context).absolutePath
        val proxy = PolicyManager.getApplicationPolicyProxy()
        if (proxy.installApplication(path)) {
            return true
        }
        context.requestInstallPackagesPermission {
            SystemUtil.installApp(context, path)
        }
        return true
    }

    /**
     * 获取Wifi资源文件
     * @param context Context
     * @return File
     */
    @Throws(IOException::class)
    fun getWifiAssetsFile(context: Context): File {
        // Copies the bundled APK out of assets to a file so it can be installed by path. A copy
        // failure throws IOException to the caller.
        return ApplicationUtil.copyAssetsApkFile(context, "wifimanager.apk")
    }

    /**
     * 获取设置资源文件
     * @param context Context
     * @return File
     */
    @Throws(IOException::class)
    fun getSettingsAssetsFile(context: Context): File {
        return ApplicationUtil.copyAssetsApkFile(context, "xhsettings.apk")
    }

    /**
     * 打开Wifi管理器
     *
     * @param context Context
     * @return Boolean true了解打开， false未安装或者打开失败
     * @see ApplicationManager.startZalneRexApp
     * @see SettingsHelper.openWifiSettings
     */
    @JvmStatic
    private fun startWifiManager(context: Context): Boolean {
        // Off the student launcher, or on custom-settings devices, the system Wi-Fi settings open
        // instead and true is always returned. Because of that, the caller never starts the
        // install path here.
        return if (!SessionData.isStudentLauncher() || DeviceSupportCompat.isSettingCustom()) {
            SettingsHelper.openWifiSettings(context)
            true
        } else ApplicationManager.startZalneRexApp(
            context, "网络连接", WIFI)
    }

    /**
     * 打开学海设置的Wifi
     *
     * @param context Context
     * @return Boolean true了解打开， false未安装或者打开失败
     * @see PackageInfo
     * @see PolicyManager.getApplicationPolicyProxy
     * @see SettingsHelper.openWifiSettings
     */
    @JvmStatic
    private fun startXhSettingsWifi(context: Context): Boolean {
        if (!SessionData.isStudentLauncher()) {
            SettingsHelper.openWifiSettings(context)
            return true
        }
        try {
            // Before launching, the permissions the settings app requests are granted through the
            // policy proxy. Any throw, including the package not being found, is swallowed so the
            // launch below is still attempted.
            val packageInfo: PackageInfo? = BaseApplication.instance.packageManager.getPackageInfo(
                SETTINGS, PackageManager.GET_PERMISSIONS
            )
            if (packageInfo != null) {
                PolicyManager.getApplicationPolicyProxy().applyRuntimePermissions(
                    SETTINGS, packageInfo.requestedPermissions.toList()
                )
            }
        } catch (e: Throwable) {
        }
        // Any throw from the launch yields false, and that false is what makes the caller install
        // the settings app from assets.
        return try {
            val intent = Intent(SETTINGS_WLAN_ACTION)
            ActivityUtil.startActivity(context, intent)
            true
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * 调起认证网络界面
     *
     * @param context Context
     * @return Boolean true调起成功
     */
    @JvmStatic
    fun authenticationNetwork(context: Context): Boolean {
        return try {
            MyLog.i("[Lc]::Debug", "开始认证网络")
            // A navigation failure is logged and returns false instead of propagating.
            ZRouter.build("/app/network/auth").navigate(context)
            true
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            MyLog.e("[Lc]::Debug", "打开认证网络界面失败!")
            false
        }
    }

    /**
     * 打开网络检测
     *
     * @param context Context
     * @return Boolean true 打开成功
     * @see ApplicationManager.startZalneRexApp
     */
    @JvmStatic
    fun startNetCheck(context: Context): Boolean {
        return ApplicationManager.startZalneRexApp(
            context,
            "网络检测",
            WIFI_ASSIST
        )
    }

    /**
     * 启动学海设置
     *
     * @param context Context
     * @return Boolean true启动成功， false启动失败
     * @see ApplicationManager.startZalneRexApp
     * @see SettingsHelper.openSystemSettings
     */
    @JvmStatic
    private fun startSettings(context: Context): Boolean {
        // Off the student launcher, the result of opening the system settings is returned as is.
        return if (!SessionData.isStudentLauncher()) {
            SettingsHelper.openSystemSettings(context)
        } else {
            ApplicationManager.startZalneRexApp(
                context, "设置", SETTINGS)
        }
    }

    /**
     * 打开学海wifi还是学海设置的wifi管理器
     *
     * @param context Context
     * @param loadingBlock 需要安装时显示加载提示
     * @param completeBlock 安装并启动后回调
     * @see isUseXhSettings
     * @see startXhSettingsWifiOrInstall
     * @see startWifiManagerOrInstall
     */
    fun startConnectWifi(
        context: Context,
        loadingBlock: (String) -> Unit,
        completeBlock: () -> Unit
    ) {
        if (isUseXhSettings()) {
            startXhSettingsWifiOrInstall(context, loadingBlock, completeBlock)
        } else {
            startWifiManagerOrInstall(context, loadingBlock, completeBlock)
        }
    }

    /**
     * 启动wifi管理器，没有则自动安装
     *
     * @param context Context
     * @param loadingBlock 需要安装时显示加载提示
     * @param completeBlock 安装并启动后回调
     * @see startWifiManager
     */
    @JvmStatic
    fun startWifiManagerOrInstall(
        context: Context,
        loadingBlock: (String) -> Unit,
        completeBlock: () -> Unit
    ) {
        // Installing only happens when the first launch attempt fails. A successful launch skips
        // both the loading prompt and completeBlock.
        if (!startWifiManager(context)) {
            loadingBlock.invoke("正在更新网络连接...")
            Observable.fromCallable {
                installWifiManagerFormAssets(context)
                // Registered after the install so the permission fix applies to the freshly
                // installed package.
                setRuntimePermissionFix(WIFI)
                true
            }.subscribeOn(ThreadPlugins.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // The relaunch is delayed 5000 ms on Huawei HEM devices and 1000 ms elsewhere.
                    // Its result is ignored, so completeBlock runs even when the app still cannot
                    // be opened.
                    val time = if (DeviceSupportCompat.isHuaWeiHEMSupportDevice()) 5 * 1000L else 1 * 1000L
                    ThreadPlugins.runInUIThread({
                        startWifiManager(context)
                        completeBlock.invoke()
                    }, time)
                }.subscribe(MyObserver())
        }
    }

    /**
     * 启动学海设置，没有则自动安装
     *
     * @param context Context
     * @param loadingBlock 需要安装时显示加载提示
     * @param completeBlock 安装并启动后回调
     * @see startSettings
     */
    @JvmStatic
    fun startXhSettingsOrInstall(
        context: Context,
        loadingBlock: (String) -> Unit,
        completeBlock: () -> Unit
    ) {
        if (!startSettings(context)) {
            loadingBlock.invoke("正在更新设置...")
            Observable.fromCallable {
                // Same flow as the Wi-Fi manager, except the install runs on the file scheduler.
                installSettingsFormAssets(context)
                setRuntimePermissionFix(SETTINGS)
                true
            }.subscribeOn(ThreadPlugins.fileScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // 5000 ms on Huawei HEM devices, 1000 ms elsewhere. completeBlock is called
                    // whether or not startSettings succeeds.
                    val time = if (DeviceSupportCompat.isHuaWeiHEMSupportDevice()) 5 * 1000L else 1 * 1000L
                    ThreadPlugins.runInUIThread({
                        startSettings(context)
                        completeBlock.invoke()
                    }, time)
                }.subscribe(MyObserver())
        }
    }

    /**
     * 启动学海设置的wifi管理器，没有则自动安装
     *
     * @param context Context
     * @param loadingBlock 需要安装时显示加载提示
     * @param completeBlock 安装并启动后回调
     * @see startXhSettingsWifi
     */
    @JvmStatic
    fun startXhSettingsWifiOrInstall(
        context: Context,
        loadingBlock: (String) -> Unit,
        completeBlock: () -> Unit
    ) {
        if (!startXhSettingsWifi(context)) {
            loadingBlock.invoke("正在更新设置...")
            Observable.fromCallable {
                // This installs the whole settings app, because the Wi-Fi page is an action inside
                // it.
                installSettingsFormAssets(context)
                setRuntimePermissionFix(SETTINGS)
                true
            }.subscribeOn(ThreadPlugins.fileScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // 5000 ms on Huawei HEM devices, 1000 ms elsewhere. The second launch goes
                    // through the same permission grant before opening the Wi-Fi action.
                    val time = if (DeviceSupportCompat.isHuaWeiHEMSupportDevice()) 5 * 1000L else 1 * 1000L
                    ThreadPlugins.runInUIThread({
                        startXhSettingsWifi(context)
                        completeBlock.invoke()
                    }, time)
                }.subscribe(MyObserver())
        }
    }

    /**
     * 设置运行时权限修复部分
     *
     * @param pkgName 包名
     */
    private fun setRuntimePermissionFix(pkgName: String) {
        // Only the student launcher on Huawei HEM devices registers the package. Everywhere else
        // this is a no-op. The list holds just this one package name.
        if (SessionData.isStudentLauncher() && DeviceSupportCompat.isHuaWeiHEMSupportDevice()) {
            PolicyManager.getApplicationPolicyProxy()
                .addRuntimePermissionFixAppList(ArrayList<String>().apply { this.add(pkgName) })
        }
    }

    /**
     * 打开或唤醒响应器
     *
     * @param context Context
     * @see wakeUp
     */
    @JvmStatic
    fun wakeUpResponse(context: Context) {
        // The responder is woken through its own action rather than its launcher entry.
        wakeUp(context, RESPONSE, "com.xh.arespunc.wakeup")
    }

    /**
     * 唤醒应用
     *
     * @param context Context
     * @param packageName 指定的应用包名
     * @param action 包名应用的唤醒action
     */
    @JvmStatic
    fun wakeUp(context: Context, packageName: String?, action: String?) {
        // A null or empty package name or action makes this a silent no-op.
        if (packageName.isNullOrEmpty() || action.isNullOrEmpty()) {
            return
        }
        // The launch is skipped for an app that is not installed, so no intent is fired that
        // nothing can handle.
        if (!ApplicationUtil.isAppInstalled(packageName)) {
            MyLog.i("[Lc]::Debug", "${packageName}未安装, 不必唤醒")
            return
        }
        MyLog.i("[Lc]::Debug", "唤醒${packageName}: $action")
        try {
            val intent = Intent(action)
            // NEW_TASK allows starting from a non-activity context. The woken app stays out of
            // recents and reuses its existing task if one is present.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            context.startActivity(intent)
        } catch (e: Exception) {
            // Launch failures are only logged, so callers get no signal that the wake-up failed.
            MyLog.e("[Lc]::Debug", "唤醒${packageName}}操作失败")
        }
    }

    /** 将学海相机、学海相册的包名映射为系统中对应应用的包名，其他返回null */
    @JvmStatic
    fun mapSystemPackageName(pkgName: String): String? {
        // Only the camera and gallery package names are mapped. Whatever the search returns is
        // passed through unchanged, and every other name yields null.
        return when(pkgName) {
            CameraUtils.xhCamera -> {
                CameraUtils.searchCamera()
            }
            GalleryUtils.xhGallery -> {
                GalleryUtils.searchGallery()
            }
            else -> null
        }
    }
}
