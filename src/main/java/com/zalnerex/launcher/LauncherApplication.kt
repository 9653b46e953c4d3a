package com.zalnerex.launcher

import com.zalnerex.launcher.common.config.AppClientArgs

/**
 * The program's Application: the module application with this build's client parameters.
 */
class LauncherApplication : ModuleApplication() {

    override fun createAppClientArgs(): AppClientArgs = clientArgs()

    companion object {
        /** This build's client parameters. */
        fun clientArgs() = AppClientArgs(
            appCode = BuildConfig.APP_ID,
            packageName = BuildConfig.APPLICATION_ID,
            versionName = BuildConfig.VERSION_NAME,
            versionCode = BuildConfig.VERSION_CODE.toLong(),
            buildEnvironment = BuildConfig.ENV,
            flavorClient = BuildConfig.FLAVOR_client,
            flavorBusiness = BuildConfig.FLAVOR_business.lowercase(),
            clientName = BuildConfig.FLAVOR,
            launcherShowName = "智通云",
            mdmPackageName = "com.zalnerex.system.mdm",
            mdmShowName = "MDM",
            mdmEnable = BuildConfig.USE_MDM,
            matePushAppId = "",
            matePushAppSecret = "",
            defaultApplicationId = BuildConfig.APPLICATION_ID
        )
    }
}
