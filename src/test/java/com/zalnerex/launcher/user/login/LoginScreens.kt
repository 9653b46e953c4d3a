package com.zalnerex.launcher.user.login

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.UserScreens
import org.robolectric.shadows.ShadowDialog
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

    /** Waits (about 5 s at most) for the next screen that [activity] or the program starts. */
    fun awaitNext(app: Application, activity: android.app.Activity): Intent? {
        var next: Intent? = null
        UserScreens.waitFor { next = nextStarted(app, activity); next != null }
        return next
    }

    /** The device's sign-in status as the platform answers it when signing is done. */
    const val SIGNED = """{"deviceStatus":1,"signInStatus":1}"""

    /**
     * The platform answers the login with [account] and the sign-in status with [signIn]; the program
     * starts on the back end's line, and the user types [name] and [password] and presses log in.
     */
    fun logIn(app: Application, backEnd: RestBackEnd, account: String, name: String, password: String, signIn: String = SIGNED): LoginActivity {
        backEnd.answer("POST", "/api/v2/platform/login", 200, account)
        backEnd.answer("GET", "/api/v1/admin/platform/getSignInStatus", 200, signIn)
        UserScreens.line(app, backEnd)
        val login = startToLogin(app)
        UserScreens.waitFor { login.findViewById<EditText>(R.id.loginAccountEdt) != null }
        login.findViewById<EditText>(R.id.loginAccountEdt).setText(name)
        login.findViewById<EditText>(R.id.loginPasswordEdt).setText(password)
        UserScreens.pause()
        login.findViewById<View>(R.id.loginByAccountBtn).performClick()
        return login
    }

    /** Taps the login mode icon at [position] of the mode switcher (account 5, phone 4, WeChat 6 at start). */
    fun switchMode(login: LoginActivity, position: Int) {
        val modes = login.findViewById<RecyclerView>(R.id.loginModeSwitchView)
        UserScreens.waitFor { modes.findViewHolderForAdapterPosition(position) != null }
        UserScreens.pause()
        modes.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        UserScreens.pause()
    }

    /** Waits for a dialog showing [text] and returns the texts it shows. */
    fun dialogTexts(text: String): List<String> {
        var texts = emptyList<String>()
        UserScreens.waitFor {
            texts = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { UserScreens.texts(it) } ?: emptyList()
            text in texts
        }
        return texts
    }

    /** Presses the button or text [text] of the dialog on top. */
    fun pressInDialog(text: String) {
        dialogTexts(text)
        UserScreens.pause()
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
