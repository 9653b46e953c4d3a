package com.zalnerex.launcher.data.util.app

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.zalnerex.launcher.common.sdk.MdmHolder
import com.zalnerex.launcher.component.utils.AppUsagesManager
import com.zalnerex.launcher.data.util.ProviderUtil
import com.zalnerex.launcher.user.UserScreens
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * App inventory: an installed app is in the installed-app cache; starting it as the launcher does
 * grants its runtime permissions through the MDM service, records where it was started from in the
 * shared provider, opens its launcher activity and keeps its last visit; an app that is not
 * installed does not start.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppInventoryTest {

    @Test
    fun startsAnInstalledAppAsTheLauncher() {
        val app = UserScreens.program()
        UserScreens.waitFor { MdmHolder.mdmService != null }
        val pkg = "com.example.reader"
        val main = UserScreens.installLaunchable(app, PackageInfo().apply {
            packageName = pkg
            requestedPermissions = arrayOf("android.permission.CAMERA")
            applicationInfo = ApplicationInfo().apply { packageName = pkg; name = "Reader" }
        })

        ApplicationManager.init()
        assertTrue(ApplicationManager.getInstalledApps().containsKey(pkg))

        assertTrue(ApplicationManager.startZalneRexApp(app, AppStart("Reader", pkg), 2, false))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(main, started.component)
        assertEquals(2, started.getIntExtra("startFrom", 0))
        assertEquals(2, ProviderUtil.getAppInfo(pkg)!!.startFrom)
        assertEquals(setOf("android.permission.CAMERA"), UserScreens.mdm.policies["grantedPermissions.$pkg"])
        assertNotNull(runBlocking { AppUsagesManager.getAppHistory(pkg) })

        assertFalse(ApplicationManager.startZalneRexApp(app, AppStart("Gone", "com.example.gone"), 2, false))
    }

    @Test
    fun aWebAppOpensItsWholeAddressInTheResponseBrowser() {
        val app = UserScreens.program()
        UserScreens.installLaunchable(app, PackageInfo().apply {
            packageName = "com.xh.responsebrowser"
            applicationInfo = ApplicationInfo().apply { packageName = "com.xh.responsebrowser" }
        })
        val address = "https://school.example/quiz?id=7&class=3"

        assertTrue(ApplicationManager.startZalneRexApp(app, AppStart("Quiz", "com.example.quiz", 3).apply { url = address }, 2, false))
        assertEquals(address, shadowOf(app).nextStartedActivity.data!!.getQueryParameter("url"))
    }
}
