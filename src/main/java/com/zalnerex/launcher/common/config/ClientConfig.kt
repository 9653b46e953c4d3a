package com.zalnerex.launcher.common.config

import android.content.Context
import com.zalnerex.launcher.common.base.BaseApplication

/**
 * The client's build parameters (from the application's AppClientArgs) and the platform mode the
 * user chose, kept in SharedPreferences.
 */
object ClientConfig {
    private const val SP_NAME = "client_config"
    private const val KEY_PLATFORM_MODE = "platform_mode"

    /** Raised when a change of the stored login data must make the user log in again. */
    private const val AUTO_LOGIN_VERSION = 1

    /** The first MDM version that reports its device states. */
    private const val MDM_SUPPORT_CHECK_STATUS_VERSION = 1000

    private val args: AppClientArgs
        get() = BaseApplication.getInstance().appClientArgs

    fun getAppCode(): String = args.appCode

    fun getPackageName(): String = args.packageName

    @get:JvmName("packageNameValue")
    val packageName: String
        get() = getPackageName()

    fun getAppVersion(): String = args.versionName

    @get:JvmName("appVersionValue")
    val appVersion: String
        get() = getAppVersion()

    fun getAppVersionCode(): Int = args.versionCode.toInt()

    @get:JvmName("appVersionCodeValue")
    val appVersionCode: Int
        get() = getAppVersionCode()

    fun getMdmPackageName(): String = args.mdmPackageName

    @get:JvmName("mdmPackageNameValue")
    val mdmPackageName: String
        get() = getMdmPackageName()

    fun getMdmShowName(): String = args.mdmShowName

    fun getClientName(): String = args.clientName

    fun getClientType(): String = args.flavorClient

    /** Key prefix of the client's stored account data. */
    fun getPrefix(): String = "${args.flavorClient}_${args.flavorBusiness}_"

    /** The launcher's name; for a tenant (platform mode) of its own, that tenant's name. */
    @JvmOverloads
    fun getLauncherShowName(tenant: String? = null): String = args.launcherShowName

    /** The launcher package itself, which the platform may make uninstallable again. */
    val launcherShell: String
        get() = args.packageName

    fun isStudentClient(): Boolean = args.isStudentClient()

    @get:JvmName("isStudentClientValue")
    val isStudentClient: Boolean
        get() = isStudentClient()

    fun isTeacherClient(): Boolean = args.isTeacherClient()

    @get:JvmName("isTeacherClientValue")
    val isTeacherClient: Boolean
        get() = isTeacherClient()

    val isTV: Boolean
        get() = args.isTV()

    @JvmStatic
    fun is2C(): Boolean = args.is2C()

    @get:JvmName("is2CValue")
    val is2C: Boolean
        get() = is2C()

    fun is2B(): Boolean = args.is2B()

    fun isDebug(): Boolean = args.isDebug()

    fun autoLoginVersion(): Int = AUTO_LOGIN_VERSION

    fun getMdmSupportCheckStatusVersion(): Int = MDM_SUPPORT_CHECK_STATUS_VERSION

    /** The platform's own apps: the launcher and the MDM. */
    fun getPlatformLevelApps(): Set<String> = setOf(args.packageName, args.mdmPackageName, args.defaultApplicationId)

    @get:JvmName("platformLevelAppsValue")
    val platformLevelApps: Set<String>
        get() = getPlatformLevelApps()

    /** Apps treated apart from third-party apps although not the platform's own. */
    fun getSpecialLevelApps(): Set<String> = emptySet()

    fun getPlatformMode(): String =
        BaseApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            .getString(KEY_PLATFORM_MODE, PlatformMode.ZTY) ?: PlatformMode.ZTY

    fun setPlatformMode(platformMode: String) {
        BaseApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(KEY_PLATFORM_MODE, platformMode).apply()
    }
}
