package com.zalnerex.launcher.application

import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.config.AppClientArgs
import com.zalnerex.launcher.mdm.ApplicationLikeMdm
import com.zalnerex.launcher.router.ApplicationLike

/**
 * Test host while LauncherApplication is left out: the program's XhApplication with a student client's
 * parameters and the app and MDM modules, as ModuleApplication joins them.
 */
class AppsTestApplication : XhApplication() {
    override fun createAppClientArgs(): AppClientArgs = AppClientArgs(
        appCode = "CA106004", packageName = "com.zalnerex.launcher", versionName = "1.0", versionCode = 1,
        buildEnvironment = "Production", flavorClient = "student", flavorBusiness = "tob", clientName = "studentToB",
        launcherShowName = "智通云", mdmPackageName = "com.zalnerex.system.mdm", mdmShowName = "MDM", mdmEnable = true,
        matePushAppId = "", matePushAppSecret = "", defaultApplicationId = "com.zalnerex.launcher"
    )

    override fun getApplications(): MutableSet<ApplicationLike> = hashSetOf(ApplicationLikeApp(), ApplicationLikeMdm())
}
