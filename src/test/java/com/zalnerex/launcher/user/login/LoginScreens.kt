package com.zalnerex.launcher.user.login

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Environment
import android.os.Looper
import com.zalnerex.launcher.WelcomeActivity
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.sdk.MdmHolder
import com.zalnerex.launcher.data.util.NetworkUtil
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs
import java.time.Duration

/** The device as login wants it (MDM app installed, its admin and free licence active, Wi-Fi), and the login screen the start routes to. */
object LoginScreens {

    /** The MDM app is installed, its free licence activated through the program's binder, Wi-Fi up and storage free. */
    fun managedDeviceOnWifi(app: Application) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = ClientConfig.getMdmPackageName() })
        // The program binds the MDM service in its start; the binder arrives once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        MdmHolder.mdmService!!.activateFreeLicense()
        wifi(app, true)
        // Free storage above the platform's 1 GiB floor (4 KiB blocks).
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 600_000, 600_000)
    }

    /** Wi-Fi connected, or no network at all. */
    fun wifi(app: Application, connected: Boolean) {
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        cm.setActiveNetworkInfo(
            if (connected) ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
            ) else null
        )
        NetworkUtil.refreshNetwork(app, true)
    }

    /** Starts the program from its launcher entry and opens the screen the welcome flow routes to. */
    fun startToLogin(app: Application): LoginActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, launch).setup().get()
        var next: Intent? = null
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            next = shadowOf(welcome).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            if (next != null) break
        }
        check(next?.component?.className == LoginActivity::class.java.name) { "the start went to $next" }
        return Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
    }

    /** The next screen that [activity] or the program started. */
    fun nextStarted(app: Application, activity: android.app.Activity): Intent? =
        shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
}
