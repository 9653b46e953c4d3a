/*
 * Base application that lists the feature modules and registers the platform route interceptor.
 * Only in the main process does it also install the provider-core callback receiver.
 */
package com.zalnerex.launcher

import com.zalnerex.launcher.application.ApplicationLikeApp
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.control.ApplicationLikeControl
import com.zalnerex.launcher.interceptor.PlatformInterceptor
import com.zalnerex.launcher.mdm.ApplicationLikeMdm
import com.zalnerex.launcher.message.ApplicationLikeMessage
import com.zalnerex.launcher.router.ApplicationLike
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.user.ApplicationLikeUser
import com.zalnerex.provider.core.CPVDManager

abstract class ModuleApplication : XhApplication() {

    override fun getApplications(): MutableSet<ApplicationLike> {
        // This is a HashSet, so the five module entries carry no registration order.
        val moduleApps = HashSet<ApplicationLike>()
        moduleApps.add(ApplicationLikeApp())
        moduleApps.add(ApplicationLikeControl())
        moduleApps.add(ApplicationLikeUser())
        moduleApps.add(ApplicationLikeMdm())
        moduleApps.add(ApplicationLikeMessage())
        return moduleApps
    }

    override fun onCreate() {
        super.onCreate()
        // This runs after super.onCreate, so the interceptor is added only after the base
        // application's onCreate has returned.
        ZRouter.registerInterceptor(PlatformInterceptor())
    }

    override fun doOnMainProcess() {
        super.doOnMainProcess()
        CPVDManager.setCallback(ContentProviderReceiver())
    }

}
