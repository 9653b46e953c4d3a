package com.zalnerex.launcher.application.storage

import android.os.Looper
import android.widget.TextView
import com.zalnerex.launcher.application.AppsTestApplication
import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.router.ZRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 2 (storage manager): the screen shows the device's space and, never having scanned, starts the scan. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppsTestApplication::class)
class AppStorageTest {
    @Test
    fun theFirstVisitShowsTheSpaceUsedAndStartsTheScanService() {
        val app = RuntimeEnvironment.getApplication()
        ZRouter.build("/application/storage").navigate(app)
        val activity = Robolectric.buildActivity(AppStorageActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        val describe = activity.findViewById<TextView>(R.id.appStorageDescribe)
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (describe.text.startsWith("已使用")) break
            Thread.sleep(20)
        }

        assertTrue(describe.text.toString(), describe.text.matches(Regex("已使用.+（共.+）")))
        val services = generateSequence { shadowOf(app).nextStartedService }.toList()
        assertEquals(true, services.any { it.component?.className == AppStorageService::class.java.name })
    }
}
