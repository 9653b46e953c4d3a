package com.zalnerex.launcher.control

import android.content.Context
import com.zalnerex.launcher.BuildConfig
import com.zalnerex.launcher.LauncherStartTest
import com.zalnerex.launcher.ModuleApplication
import com.zalnerex.launcher.common.config.AppClientArgs

/**
 * The program's module application as a student's tablet runs it (this build is the teacher
 * flavour): every module, the student client's parameters, the MDM stand-in bound before start.
 */
open class StudentDeviceApplication : ModuleApplication() {
    /** A getter: the base class reads the parameters while it is constructed. */
    open val business: String get() = "tob"

    override fun attachBaseContext(base: Context?) {
        LauncherStartTest.deviceWithMdmService()
        super.attachBaseContext(base)
    }

    override fun createAppClientArgs(): AppClientArgs = AppClientArgs(
        appCode = BuildConfig.APP_ID,
        packageName = BuildConfig.APPLICATION_ID,
        versionName = BuildConfig.VERSION_NAME,
        versionCode = BuildConfig.VERSION_CODE.toLong(),
        buildEnvironment = BuildConfig.ENV,
        flavorClient = "student",
        flavorBusiness = business,
        clientName = if (business == "toc") "studentToC" else "studentToB",
        launcherShowName = "智通云",
        mdmPackageName = "com.zalnerex.system.mdm",
        mdmShowName = "MDM",
        mdmEnable = BuildConfig.USE_MDM,
        matePushAppId = "",
        matePushAppSecret = "",
        defaultApplicationId = BuildConfig.APPLICATION_ID
    )

    /** A family (2C) student's tablet. */
    class ToC : StudentDeviceApplication() {
        override val business: String get() = "toc"
    }
}
