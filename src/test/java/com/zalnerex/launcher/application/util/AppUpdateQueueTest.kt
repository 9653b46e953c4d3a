package com.zalnerex.launcher.application.util

import com.zalnerex.launcher.application.AppsTestApplication
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.data.entity.AppUpdateTask
import com.zalnerex.launcher.common.download.DownloadManager
import com.zaze.utils.EncryptionUtil
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** A queued app update is downloaded, checked and handed to the device's MDM service to install. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppsTestApplication::class)
class AppUpdateQueueTest {
    @Test
    fun aQueuedUpdateIsDownloadedAndInstalledThroughTheMdm() {
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("GET", "/apps/reader.apk", 200, "apk-bytes")
            val task = AppUpdateTask().apply {
                packageName = "com.example.reader"
                versionCode = 7
                appName = "Reader"
                downloadUrl = backEnd.url() + "apps/reader.apk"
                md5 = EncryptionUtil.getMD5("apk-bytes")
            }
            shadowOf(Looper.getMainLooper()).idle() // the MDM service connects
            DownloadManager.start()
            AppUpdateManager.pushDownloadTask(task)
            AppUpdateManager.notifyDAI()

            val installed = { AppsTestApplication.mdm.policies["installedApks"] as? Collection<*> ?: emptyList<Any>() }
            for (i in 0 until 300) {
                if (installed().isNotEmpty()) break
                Thread.sleep(20)
            }
            assertEquals(listOf(task.savePath), installed().toList())
            assertEquals("apk-bytes", File(task.savePath!!).readText())
            assertTrue(backEnd.requests().any { it.path == "/apps/reader.apk" })
        }
    }
}
