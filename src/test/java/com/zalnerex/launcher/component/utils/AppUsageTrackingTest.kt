package com.zalnerex.launcher.component.utils

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.zalnerex.launcher.user.UserScreens
import com.zalnerex.launcher.common.sdk.MdmHolder
import com.zalnerex.launcher.control.StudentDeviceApplication
import com.zalnerex.launcher.data.db.DatabaseFactory
import com.zalnerex.launcher.data.util.app.AppStart
import com.zalnerex.launcher.data.util.app.ApplicationManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * App-usage tracking on a student's tablet: the monitor that the program starts with the
 * Application keeps each app the student opens, with its visit time, in the keep database.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = StudentDeviceApplication::class)
class AppUsageTrackingTest {

    @Test
    fun anAppOpenedOnTheStudentTabletIsKeptInItsHistory() {
        val app = RuntimeEnvironment.getApplication()
        waitFor { MdmHolder.mdmService != null }
        val pkg = "com.example.reader"
        UserScreens.installLaunchable(app, PackageInfo().apply {
            packageName = pkg
            requestedPermissions = arrayOf("android.permission.INTERNET")
            applicationInfo = ApplicationInfo().apply { packageName = pkg; name = "Reader" }
        })
        ApplicationManager.init()

        val before = System.currentTimeMillis()
        assertTrue(ApplicationManager.startZalneRexApp(app, AppStart("Reader", pkg), 2, false))

        val dao = DatabaseFactory.getKeepDatabase().appHistoryDao()
        waitFor { dao.queryAllAppHistory().any { it.packageName == pkg } }
        val kept = dao.queryAllAppHistory().single { it.packageName == pkg }
        assertTrue(kept.lastVisitTime >= before)
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 200) {
            if (done()) return
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
