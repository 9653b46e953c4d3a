package com.zalnerex.launcher.control

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.control.v2.ui.AIViolationMonthDetailActivity
import com.zalnerex.launcher.control.v2.ui.AIViolationWarningActivity
import com.zalnerex.launcher.control.v2.widget.DividerLineView
import com.zalnerex.launcher.user.UserScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A class's AI violation warnings lead to one student's; a student of the month detail is muted by hand. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AIViolationWarningTest {

    @Test
    @Config(qualifiers = "w960dp-h600dp-land-mdpi")
    fun classStatisticsLeadToTheStudentsOwn() {
        val app = ControlTestEnv.launcher()
        RestBackEnd().start().use { backEnd ->
            val one = """"2026-12-03":[{"studentId":51,"studentName":"小明","query":"游戏攻略","createdDate":1796000000000}]"""
            val day = "{$one}"
            backEnd.answer("GET", "/api/v1/pub/agent/violation/user/7", 200,
                """{"statisticsResponse":{"violationCount":4,"stuCount":2,"stuViolationMap":{$one,"2026-12-04":[{},{},{}]}}}""")
                .answer("GET", "/api/v1/pub/agent/violation/user/7/stu/51", 200,
                    """{"statisticsResponse":{"violationCount":1,"stuCount":1,"stuViolationMap":$day}}""")
            ControlTestEnv.signedIn(backEnd, 7, 2)

            AIViolationWarningActivity.start(app, 31L, "三年级2班")
            val classPage = Robolectric.buildActivity(AIViolationWarningActivity::class.java,
                shadowOf(app).nextStartedActivity).setup().get()
            val classSummary = classPage.findViewById<TextView>(R.id.tv_violation_statistics)
            ControlTestEnv.awaitMain { classSummary.text.toString() == "共2名学生违规，违规4次" && classPage.findViewById<TextView>(R.id.tv_stu_name) != null }
            assertEquals("共2名学生违规，违规4次", classSummary.text.toString())
            assertTrue(UserScreens.texts(classPage.window.decorView).contains("小明"))
            // days of 1 and 3 warnings, grid 0 to 4: each bar stands on the 0 line and reaches the line of its count
            val grid = classPage.findViewById<DividerLineView>(R.id.divider_line)
            val dp = grid.resources.displayMetrics.density
            fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1].toFloat()
            val zero = top(grid) + grid.height - (73 * dp).toInt()
            val step = (grid.height - (40 * dp).toInt() - (73 * dp).toInt()) / grid.setMaxValue(0).toFloat()
            val bars = classPage.findViewById<ViewGroup>(R.id.recycler_view)
            for ((i, count) in listOf(1, 3).withIndex()) {
                val bar = bars.getChildAt(i).findViewById<View>(R.id.barView)
                assertEquals("bar of $count", zero, top(bar) + bar.height, 1f)
                assertEquals("bar of $count", zero - count * step, top(bar), 1f)
            }
            // each bar is labelled with its day of the month
            assertEquals(listOf("3", "4"), (0..1).map { bars.getChildAt(it).findViewById<TextView>(R.id.dateText).text.toString() })
            // the chosen day's bar stands out
            val colour = { i: Int -> (bars.getChildAt(i).findViewById<View>(R.id.barView).background.current as ColorDrawable).color }
            assertNotEquals(colour(0), colour(1))
            val name = classPage.findViewById<TextView>(R.id.tv_stu_name)
            assertEquals("小明", name.text.toString())

            // the student's name opens their own warnings
            name.performClick()
            val studentPage = Robolectric.buildActivity(AIViolationWarningActivity::class.java,
                shadowOf(app).nextStartedActivity).setup().get()
            val studentSummary = studentPage.findViewById<TextView>(R.id.tv_violation_statistics)
            ControlTestEnv.awaitMain { studentSummary.text.toString() == "共违规1次" }

            assertEquals("共违规1次", studentSummary.text.toString())
            assertEquals("三年级2班|小明", studentPage.findViewById<TextView>(R.id.tv_title).text.toString())
            val paths = backEnd.requests().map { it.path!! }
            assertTrue(paths.toString(), paths.any { it.startsWith("/api/v1/pub/agent/violation/user/7?isClass=true") && it.contains("classId=31") })
            assertTrue(paths.toString(), paths.any { it.startsWith("/api/v1/pub/agent/violation/user/7/stu/51?") && it.contains("classId=31") })
        }
    }

    @Test
    fun aStudentOfTheMonthIsMutedByHand() {
        val app = ControlTestEnv.launcher()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("GET", "/api/v1/pub/agent/violation/mute-class/7", 200,
                """{"overview":{"violationCount":4,"violationUserCount":1,"muteUserCount":0},
                   "studentList":[{"studentId":51,"studentName":"小明","muteCount":0,"monthlyViolationCount":4,"totalViolationCount":9}]}""")
                .answer("GET", "/api/v1/pub/agent/violation/mute-detail/7/stu/51", 200,
                    """{"studentId":51,"studentName":"小明","violationCount":4,"muteCount":0,"currentMuted":false}""")
                .answer("POST", "/api/v1/pub/agent/manual-mute", 200, "{}")
            ControlTestEnv.signedIn(backEnd, 7, 2)

            AIViolationMonthDetailActivity.start(app, 31L, "三年级2班", 2026, 11)
            val page = Robolectric.buildActivity(AIViolationMonthDetailActivity::class.java,
                shadowOf(app).nextStartedActivity).setup().get()
            ControlTestEnv.awaitMain { page.findViewById<android.view.View>(R.id.layout_name_cell) != null }
            page.findViewById<android.view.View>(R.id.layout_name_cell).performClick()
            ControlTestEnv.awaitMain { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_student_name)?.text?.toString() == "小明" }
            val ban = ShadowDialog.getLatestDialog()
            assertEquals("小明", ban.findViewById<TextView>(R.id.tv_student_name).text.toString())

            // the default duration, 1.5 days, is confirmed; the month is loaded again
            ban.findViewById<TextView>(R.id.tv_confirm).performClick()
            ControlTestEnv.awaitMain { backEnd.requests().count { it.path!!.startsWith("/api/v1/pub/agent/violation/mute-class/7") } == 2 }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

            val mute = backEnd.requests().single { it.path == "/api/v1/pub/agent/manual-mute" }.body.readUtf8()
            assertTrue(mute, mute.contains("\"userId\":51") && mute.contains("\"muteDays\":1.5") && mute.contains("\"teacherId\":7"))
            assertEquals(2, backEnd.requests().count { it.path!!.startsWith("/api/v1/pub/agent/violation/mute-class/7") })
            assertTrue(!ban.isShowing)
        }
    }
}
