package com.zalnerex.launcher.application.util

import android.os.Looper
import com.zalnerex.launcher.application.AppsTestApplication
import com.zalnerex.launcher.application.data.AppRepository
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.data.entity.AppInstalledStatus
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.LauncherSPUtil
import com.zalnerex.launcher.user.LoginUtil
import com.zalnerex.launcher.user.UserScreens
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The app module's upload looper (started with the program) finds the last check over 8 h old
 * and posts the install-result upload 5 min ahead; the next turn comes no sooner, so the upload reaches the platform.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppsTestApplication::class)
class AppUploadLooperTest {
    @Test
    fun aWaitingInstallResultIsUploadedFiveMinutesAfterTheLoopersTurn() {
        RestBackEnd().start().use { backEnd ->
            UserScreens.line(RuntimeEnvironment.getApplication(), backEnd)
            UserScreens.loggedIn(1001L)
            LoginUtil.afterLogin(SessionData.getAccount())
            LauncherSPUtil.put("check_update_time", System.currentTimeMillis() - Duration.ofHours(9).toMillis())
            assertTrue(ModelFactory.getSystemModel().getSysAuthority().uploadAppStatus)
            AppRepository().saveAppInstalledStatus(AppInstalledStatus().apply {
                packageName = "com.example.reader"
                versionCode = 7
                type = 2
                uploadStatus = 1
            })

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(1))
            val upload = { backEnd.requests().firstOrNull { it.method == "POST" && it.path!!.endsWith("/apps/changes") } }
            for (i in 0 until 200) {
                if (upload() != null) break
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }

            val request = upload()
            assertTrue(backEnd.requests().map { it.requestLine }.toString(), request != null)
            assertTrue(request!!.path!!.startsWith("/api/v1/users/1001/devices/"))
            assertTrue(request.body.readUtf8().contains("com.example.reader"))
        }
    }
}
