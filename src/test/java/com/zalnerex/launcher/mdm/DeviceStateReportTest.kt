package com.zalnerex.launcher.mdm

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import com.zalnerex.launcher.WelcomeViewModel
import com.zalnerex.launcher.application.AppsTestApplication
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.data.cache.UrlCache
import com.zalnerex.launcher.data.entity.NetworkLineConfig
import com.zalnerex.provider.constants.AuthorityUris
import com.zalnerex.provider.core.db.CPVDUserData
import com.zalnerex.provider.core.dto.CPVDUser
import com.zalnerex.provider.host.SharedDataProvider
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** MDM device state: the check on a signed-in student's tablet reports the device's control state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppsTestApplication::class)
class DeviceStateReportTest {
    private val backEnd = RestBackEnd()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        backEnd.start()
        NetworkLineConfig.updateCustomLauncherUrl(backEnd.url().removeSuffix("/"))
        WelcomeViewModel(app).loadHistoryNetworkLine()
        UrlCache.setHttpUrl("")
        Robolectric.setupContentProvider(SharedDataProvider::class.java, AuthorityUris.DATA_AUTHORITY)
        CPVDUserData.saveUser(app, CPVDUser().apply { userId = 42; accessToken = "tok-42"; loginStatus = 1 })
        // The MDM app that the device runs, new enough to report its state.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.zalnerex.system.mdm"
            versionName = "5.0"
            @Suppress("DEPRECATION")
            versionCode = 5000
            longVersionCode = 5000
            applicationInfo = ApplicationInfo().apply { packageName = "com.zalnerex.system.mdm" }
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() = backEnd.close()

    @Test
    fun theCheckReportsTheControlState() {
        backEnd.answer("POST", "/api/v1/pub/monitor/device/report", 200, "true")

        // The MDM module's own entry for the check (its debug item; SystemSDK runs it on supported devices).
        val app = RuntimeEnvironment.getApplication()
        val mdm = (app as XhApplication).applicationLikeSet.first { it is ApplicationLikeMdm }
        mdm.getDebug()!!.first { it.first == "检测设备管控状态" }.second(View(app))
        val path = "/api/v1/pub/monitor/device/report"
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (backEnd.requests().any { it.path!!.startsWith(path) }) break
            Thread.sleep(20)
        }

        val report = backEnd.requests().first { it.path!!.startsWith(path) }.body.readUtf8()
        assertTrue(report, report.contains("CONTROL_USB_DEBUG") && report.contains("CONTROL_MULTI_USER_EXIST"))
    }
}
