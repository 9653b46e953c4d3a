package com.zalnerex.launcher.application.receiver

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import com.zalnerex.launcher.LauncherStartTest
import com.zalnerex.launcher.application.data.AppRepository
import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.provider.constants.AuthorityUris
import com.zalnerex.provider.core.CPVDStore
import com.zalnerex.provider.core.db.CPVDCustomConfig
import com.zalnerex.provider.host.SharedDataProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The receivers that the app module registers at start record installs, updates, removals and the keep-running time. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PackageReceiverTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val pkg = "com.example.reader"

    @Before
    fun setUp() {
        LauncherStartTest.deviceWithMdmService()
        app // the program starts, its modules register their receivers
        Robolectric.setupContentProvider(SharedDataProvider::class.java, AuthorityUris.DATA_AUTHORITY)
        SessionData.setAccountCache(Account().apply { setAccessToken("tok-5"); setUserId(5); setUserName("stu-5") })
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun install(version: Long) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        longVersionCode = version
        applicationInfo = ApplicationInfo().apply { packageName = pkg }
    })

    private fun broadcast(action: String, replacing: Boolean = false) {
        app.sendBroadcast(Intent(action, Uri.parse("package:$pkg")).putExtra(Intent.EXTRA_REPLACING, replacing))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The install record once the worker threads have written it as expected (type, version). */
    private fun awaitRecord(type: Int, version: Long): Pair<Int, Long> {
        var record = 0 to 0L
        for (i in 0 until 200) {
            Thread.sleep(20)
            record = AppRepository().getAppInstalledStatus(pkg).let { it.type to it.versionCode }
            if (record == type to version) break
        }
        return record
    }

    @Test
    fun installUpdateAndRemovalAreRecordedOnce() {
        install(3)
        broadcast(Intent.ACTION_PACKAGE_ADDED)
        assertEquals(1 to 3L, awaitRecord(1, 3))

        // An update: the system sends removed and added (both replacing), then replaced.
        install(4)
        broadcast(Intent.ACTION_PACKAGE_REMOVED, replacing = true)
        broadcast(Intent.ACTION_PACKAGE_ADDED, replacing = true)
        broadcast(Intent.ACTION_PACKAGE_REPLACED, replacing = true)
        assertEquals(2 to 4L, awaitRecord(2, 4))
        Thread.sleep(300)
        assertEquals(2 to 4L, AppRepository().getAppInstalledStatus(pkg).let { it.type to it.versionCode })

        shadowOf(app.packageManager).deletePackage(pkg)
        broadcast(Intent.ACTION_PACKAGE_REMOVED)
        assertEquals(3, awaitRecord(3, 4).first)
    }

    @Test
    fun theKeepRunningBroadcastRenewsTheTime() {
        CPVDCustomConfig.saveConfig("{\"launcherKeepRunningTime\":1}")
        val before = System.currentTimeMillis()
        app.sendBroadcast(Intent("com.zalnerex.launcher.action.KEEP_RUNNING_TIME"))
        shadowOf(Looper.getMainLooper()).idle()

        val saved = CPVDStore.get(app, "custom_config")
        assertTrue(saved, Regex("\"launcherKeepRunningTime\":(\\d+)").find(saved)!!.groupValues[1].toLong() >= before)
    }
}
