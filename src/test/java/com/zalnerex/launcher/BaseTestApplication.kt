package com.zalnerex.launcher

import android.content.Context
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.config.AppClientArgs

/**
 * The launcher base's application for tests while the program's LauncherApplication is left out
 * of the build: XhApplication with the build's client parameters and no modules, on a device
 * whose MDM service is the stand-in (it answers the bind that the program makes).
 */
class BaseTestApplication : XhApplication() {

    override fun attachBaseContext(base: Context?) {
        LauncherStartTest.deviceWithMdmService()
        super.attachBaseContext(base)
    }

    override fun createAppClientArgs(): AppClientArgs = clientArgs()

    companion object {
        /** The build's client parameters (as LauncherApplication gives them), or another client's. */
        fun clientArgs(
            client: String = BuildConfig.FLAVOR_client,
            business: String = BuildConfig.FLAVOR_business.lowercase(),
            name: String = BuildConfig.FLAVOR
        ) = LauncherApplication.clientArgs().copy(flavorClient = client, flavorBusiness = business, clientName = name)
    }
}
