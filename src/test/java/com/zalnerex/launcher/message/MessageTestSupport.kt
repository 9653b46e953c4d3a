package com.zalnerex.launcher.message

import com.zalnerex.launcher.LauncherStartTest
import android.content.ComponentName
import android.app.Application
import android.content.pm.PackageManager
import android.os.IBinder
import com.zalnerex.launcher.BuildConfig
import android.os.Looper
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.entity.NetworkLineConfig
import com.zalnerex.launcher.user.LoginUtil
import com.zalnerex.mdmservice.MdmStandInService
import com.zaze.utils.JsonUtil
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import com.zalnerex.launcher.WelcomeActivity
import com.zalnerex.launcher.data.cache.UrlCache
import java.time.Duration
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the message tests share: a signed-in student on the REST stand-in, and waiting on the program's threads. */
object MessageTestSupport {

    const val USER_ID = 42L

    /** Points the program's custom network line at the back end and stores a signed-in account as the login screen does. */
    /**
     * Starts the program's Application (tests run with @LazyApplication ON) on a device with its MDM service, with
     * the permissions that the program asks for.
     */
    fun startProgram(): Application {
        LauncherStartTest.deviceWithMdmService()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*app.packageManager
            .getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        return app
    }

    fun login(backEnd: RestBackEnd) {
        NetworkLineConfig.updateCustomLauncherUrl(backEnd.url().trimEnd('/'))
        val account = JsonUtil.parseJson(
            """{"userId":$USER_ID,"schoolId":7,"userName":"student","accessToken":"token-1","userType":1}""",
            Account::class.java
        )
        ModelFactory.getAccountModel().saveLatelyAccount(account)
        LoginUtil.afterLogin(account)
        // The program starts from its launcher activity, which takes up the saved network line (a new process has no
        // address cached from an earlier test).
        UrlCache.reset()
        val app = RuntimeEnvironment.getApplication()
        ShadowSettings.setCanDrawOverlays(true)
        Robolectric.buildActivity(WelcomeActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        shadowOf(app).clearNextStartedActivities()
    }

    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
