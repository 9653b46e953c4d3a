package com.zalnerex.launcher.control

import android.os.Looper
import android.widget.TextView
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.control.v2.ui.AIViolationMonthDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** A class's AI violation month detail shows the back end's statistics for that class and month. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AIViolationMonthTest {

    @Test
    fun theMonthsStatisticsOfTheClassAreShown() {
        val app = ControlTestEnv.launcher()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer(
                "GET", "/api/v1/pub/agent/violation/mute-class/7", 200,
                """{"overview":{"violationCount":5,"violationUserCount":2,"muteUserCount":1},"studentList":[]}"""
            )
            ControlTestEnv.signedIn(backEnd, 7, 2)

            // November: the month argument is 0-based, the request 1-based
            AIViolationMonthDetailActivity.start(app, 31L, "三年级2班", 2026, 10)
            val started = shadowOf(app).nextStartedActivity
            val activity = Robolectric.buildActivity(AIViolationMonthDetailActivity::class.java, started).setup().get()
            val summary = activity.findViewById<TextView>(R.id.tv_violation_summary)
            for (i in 0 until 200) {
                if (summary.text.toString() == "本月共2名学生违规，违规5次") break
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }

            assertEquals("本月共2名学生违规，违规5次", summary.text.toString())
            assertEquals("1", activity.findViewById<TextView>(R.id.tv_ban_count).text.toString())
            val request = backEnd.requests().single().path!!
            assertTrue(request, request.contains("classId=31") && request.contains("year=2026") && request.contains("month=11"))
        }
    }
}
