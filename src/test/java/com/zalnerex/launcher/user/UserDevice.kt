package com.zalnerex.launcher.user

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.IBinder
import android.os.Looper
import com.zalnerex.launcher.BuildConfig
import com.zalnerex.launcher.WelcomeActivity
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.data.entity.NetworkLineConfig
import com.zalnerex.mdmservice.MdmStandInService
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

/**
 * The tablet for the user module's tests: the MDM service (its stand-in) bound before the program's
 * Application starts, the permissions granted, the network line pointed at the REST stand-in; then the
 * program is started from its launcher activity as a user would.
 */
object UserDevice {

    fun start(backEnd: RestBackEnd): Application {
        val set = ShadowInstrumentation::class.java.getDeclaredMethod(
            "setComponentNameAndServiceForBindService", ComponentName::class.java, IBinder::class.java
        )
        set.isAccessible = true
        set.invoke(
            Shadow.extract(ShadowInstrumentation.getInstrumentation()),
            ComponentName(BuildConfig.APPLICATION_ID, MdmStandInService::class.java.name),
            MdmStandInService().onBind(null)
        )
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            *app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        )
        ShadowSettings.setCanDrawOverlays(true)
        NetworkLineConfig.updateCustomLauncherUrl(backEnd.url().removeSuffix("/"))
        NetworkLineConfig.updateCustomMicroUrl(backEnd.url().removeSuffix("/"))
        return app
    }

    /** Starts the program from its launcher activity and follows it to the screen it opens next. */
    fun launch(app: Application): Activity {
        val welcome = Robolectric.buildActivity(
            WelcomeActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)
        ).setup().get()
        idle(3_000)
        return follow(shadowOf(welcome).nextStartedActivity)
    }

    /** Builds the activity that the intent names, as Android would start it. */
    @Suppress("UNCHECKED_CAST")
    fun follow(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle(500) }
    }

    fun idle(millis: Long) {
        repeat((millis / 100).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }

    /** Waits (running the main looper) until the back end has received a request to [path]. */
    fun waitForRequest(backEnd: RestBackEnd, path: String, method: String? = null): RecordedRequest? {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            idle(100)
            backEnd.requests().firstOrNull {
                it.path?.substringBefore('?')?.endsWith(path) == true && (method == null || it.method == method)
            }?.let { return it }
            Thread.sleep(50)
        }
        return null
    }
}
