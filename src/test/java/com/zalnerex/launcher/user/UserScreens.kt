package com.zalnerex.launcher.user

import com.zalnerex.launcher.LauncherStartTest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalnerex.launcher.BuildConfig
import com.zalnerex.launcher.WelcomeViewModel
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.sdk.MdmHolder
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.cache.UrlCache
import com.zalnerex.launcher.data.entity.NetworkLineConfig
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.mdmservice.MdmStandInService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

/** The user screens' start in tests: the device (MDM stand-in), the program's Application, the platform line, a saved user. */
object UserScreens {

    /** The device's MDM service stand-in bound by [program]. */
    lateinit var mdm: MdmStandInService

    /** Binds the MDM stand-in (before the Application is made), then creates it and grants its permissions. */
    fun program(): Application {
        mdm = LauncherStartTest.deviceWithMdmService()
        val app = RuntimeEnvironment.getApplication()
        // The program keeps the MDM binder of the first start in this test JVM (MdmHolder); its
        // stand-in is the one that answers, so that is the one to look into.
        MdmHolder.mdmService?.let { binder ->
            runCatching {
                val outer = binder.javaClass.getDeclaredField("this\$0")
                outer.isAccessible = true
                mdm = outer.get(binder) as MdmStandInService
            }
        }
        shadowOf(app).grantPermissions(
            *app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        )
        ShadowSettings.setCanDrawOverlays(true)
        return app
    }

    /** The platform line set to the back end as the network-line screen saves it and the start loads it. */
    fun line(app: Application, backEnd: RestBackEnd) {
        NetworkLineConfig.updateCustomLauncherUrl(backEnd.url().removeSuffix("/"))
        NetworkLineConfig.setRemoteUrlEnable(false)
        WelcomeViewModel(app).loadHistoryNetworkLine()
        UrlCache.setHttpUrl("")
    }

    /** The port of the back end that stands in for the "*.example" hosts, 0 while none does. */
    @Volatile
    private var fileServerPort = 0

    // Put in place before the program makes its HTTP clients (they keep the selector they find).
    private val previousSelector: java.net.ProxySelector? = java.net.ProxySelector.getDefault().also { previous ->
        java.net.ProxySelector.setDefault(object : java.net.ProxySelector() {
            override fun select(uri: java.net.URI): List<java.net.Proxy> {
                val port = fileServerPort
                if (port != 0 && uri.host.orEmpty().endsWith(".example")) {
                    return listOf(java.net.Proxy(java.net.Proxy.Type.HTTP, java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), port)))
                }
                return previous?.select(uri) ?: listOf(java.net.Proxy.NO_PROXY)
            }

            override fun connectFailed(uri: java.net.URI?, sa: java.net.SocketAddress?, ioe: java.io.IOException?) {}
        })
    }

    /**
     * The program's file server and download hosts (named "*.example" in its code) reached through
     * the back end acting as their HTTP proxy: a request to them is recorded with path "/" and the
     * full address in its request line.
     */
    fun fileServer(backEnd: RestBackEnd) {
        fileServerPort = java.net.URI(backEnd.url()).port
    }

    /** A user saved as the last login (as login saves it). */
    fun loggedIn(userId: Long, userType: Int = 1, name: String = "张三", edit: Account.() -> Unit = {}) {
        ModelFactory.getAccountModel().saveLatelyAccount(Account().apply {
            this.userId = userId
            this.userType = userType
            this.userName = name
            edit()
        })
        SessionData.reloadAccountInfo()
    }

    /** Leaves no saved user behind for the next test in this JVM (the account model is kept across tests). */
    /** Installs [info] on the device with a launcher entry ("<package>.Main"), which it returns. */
    fun installLaunchable(app: Application, info: PackageInfo): ComponentName {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(info)
        val main = ComponentName(info.packageName, "${info.packageName}.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        return main
    }

    fun loggedOut() {
        ModelFactory.getAccountModel().saveLatelyAccount(Account())
        SessionData.clearCache()
    }

    /** Opens a route as the program does and brings up the activity that it starts. */
    fun <T : Activity> open(app: Application, path: String, type: Class<T>): T {
        ZRouter.build(path).navigate(app)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Lets the main looper and the request threads run until [done] holds (at most about 5 s). */
    fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** A user's pause between taps (the program ignores a second tap within half a second). */
    fun pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * The texts shown under [view]; fails where two shown texts lie on each other, or where a shown text
     * has no room: no width or height, or wholly outside the window while not inside a scroll view or list.
     */
    fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        val placed = ArrayList<Pair<String, android.graphics.Rect>>()
        val root = view.rootView
        fun walk(v: View, scrolled: Boolean) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) {
                out.add(v.text.toString())
                if (v.width == 0 || v.height == 0) throw AssertionError("\"${v.text}\" has no room: ${v.width}x${v.height}")
                val at = IntArray(2).also { v.getLocationInWindow(it) }
                if (!scrolled && !android.graphics.Rect(0, 0, root.width, root.height).intersects(at[0], at[1], at[0] + v.width, at[1] + v.height)) {
                    throw AssertionError("\"${v.text}\" at ${at[0]},${at[1]} lies outside the window ${root.width}x${root.height}")
                }
                val area = android.graphics.Rect()
                if (v.getGlobalVisibleRect(area) && !area.isEmpty) {
                    placed.firstOrNull { android.graphics.Rect.intersects(it.second, area) }?.let {
                        throw AssertionError("\"${v.text}\" $area lies on \"${it.first}\" ${it.second}")
                    }
                    placed.add(v.text.toString() to area)
                }
            }
            val inScroll = scrolled || v is android.widget.ScrollView || v is android.widget.HorizontalScrollView ||
                v is androidx.core.widget.NestedScrollView || v is androidx.recyclerview.widget.RecyclerView ||
                v is android.widget.AdapterView<*> || v is androidx.viewpager.widget.ViewPager
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), inScroll)
        }
        walk(view, false)
        return out
    }
}
