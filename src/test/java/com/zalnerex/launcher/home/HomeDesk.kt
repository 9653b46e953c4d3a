package com.zalnerex.launcher.home

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.user.UserScreens
import com.zalnerex.launcher.LauncherStartTest
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.entity.NetworkLineConfig
import com.zalnerex.launcher.WelcomeActivity
import com.zalnerex.launcher.user.LoginUtil
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.data.cache.UrlCache
import android.content.pm.PackageManager
import org.robolectric.shadows.ShadowSettings
import com.zalnerex.mdmservice.MdmStandInService
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The program started with the MDM stand-in and the REST stand-in, and the desktop opened the way login opens it. */
class HomeDesk {
    val backEnd = RestBackEnd()
    /** The program keeps the MDM binding of its first start in this JVM, so later tests look into that stand-in. */
    val mdm: MdmStandInService = LauncherStartTest.deviceWithMdmService().let { first ?: it.also { first = it } }
    val app: Application = RuntimeEnvironment.getApplication()

    init {
        shadowOf(app).grantPermissions(*app.packageManager
            .getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        ShadowSettings.setCanDrawOverlays(true)
        backEnd.start()
        NetworkLineConfig.updateCustomLauncherUrl(backEnd.url().trimEnd('/'))
        NetworkLineConfig.updateCustomMicroUrl(backEnd.url().trimEnd('/'))
    }

    fun idle(times: Int = 30) {
        repeat(times) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** Idles the main looper (and lets the program's worker threads run) until [check] holds, [millis] at most. */
    fun waitFor(millis: Long = 10_000, check: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!check() && System.currentTimeMillis() < end) idle(1)
    }

    /** What the login leaves behind: the account in the account model. */
    fun loggedIn(userType: Int = 1, configure: Account.() -> Unit = {}) {
        ModelFactory.getAccountModel().saveLatelyAccount(Account().apply {
            userId = 1001L
            this.userType = userType
            userName = "小明"
            schoolId = 7
            schoolName = "实验小学"
            accessToken = "token-1"
            refreshToken = "refresh-1"
            configure()
        }.also { LoginUtil.afterLogin(it) })
    }

    /** The check data the back end gives after login: the school's app list and the apps' permissions. */
    fun checkData(apps: String, configs: String = "[]") {
        backEnd.answer("GET", "/api/v2/pub/platform/users/1001/check", 200,
            """{"apps":{"applications":$apps},"config":{"version":1,"userAppConfigurationsDTO":{"configurations":$configs}}}""")
    }

    /** An app of the school's list as the back end sends it. */
    fun appJson(pkg: String, name: String, url: String = "") =
        """{"packageName":"$pkg","appName":"$name","versionCode":3,"versionName":"1.3","downloadUrl":"$url","type":0,"show":true,"programType":1,"displaySize":1}"""

    /** An app installed on the device with a launcher entry. */
    fun install(pkg: String) {
        UserScreens.installLaunchable(app, PackageInfo().apply {
            packageName = pkg
            versionName = "1.3"
            @Suppress("DEPRECATION") versionCode = 3
            applicationInfo = ApplicationInfo().apply { packageName = pkg; enabled = true; sourceDir = "/data/app/$pkg.apk" }
        })
    }

    /** The program starts from its launcher activity (which takes up the saved network line); the desktop opens by its route. */
    fun open(): HomeActivity {
        UrlCache.reset()
        Robolectric.buildActivity(WelcomeActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        idle()
        shadowOf(app).clearNextStartedActivities()
        ZRouter.build("/app/home").navigate()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, intent?.component?.className)
        val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    /** The card (the grid's item view) whose name label reads [name]. */
    fun card(root: View, name: String): View? {
        if (root is TextView && root.text.toString() == name) {
            var v: View = root
            while (v.parent is View && v.parent !is RecyclerView) v = v.parent as View
            return if (v.parent is RecyclerView) v else null
        }
        if (root is ViewGroup) for (i in 0 until root.childCount) card(root.getChildAt(i), name)?.let { return it }
        return null
    }

    fun close() = backEnd.close()

    private companion object {
        var first: MdmStandInService? = null
    }
}
