package com.zalnerex.launcher.control

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.control.v2.ui.ControlModifyRecordAct
import com.zalnerex.launcher.control.v2.ui.CurfewTimeActivity
import com.zalnerex.launcher.control.v2.ui.StudentControlAppsAct
import com.zalnerex.launcher.user.UserScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

/** From a class's student tab, a student's apps with their use time and curfew; the student's change log, filtered by app. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ControlV2StudentAppsTest {

    @Test
    fun aStudentsAppsCurfewAndChangeLog() {
        val app = ControlTestEnv.launcher()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("GET", "/api/v1/pub/platform/collapse/usage/users/51/apps", 200,
                """{"userId":51,"userName":"小明","apps":[{"packageName":"com.example.book","name":"课本","useTimeInMin":12}],
                   "curfew":{"beginTime":1796050800000,"endTime":1796079600000}}""")
                .answer("GET", "/api/v1/pub/curfews/51", 200,
                    """{"beginTime":1796050800000,"endTime":1796079600000,"status":0,
                       "curfewClassDetailResponses":[{"classId":31,"className":"三年级2班","beginTime":1796050800000,"endTime":1796079600000,"status":0}]}""")
                .answer("GET", "/api/v1/pub/platform/control/teachers/7/traces/apps", 200,
                    """{"apps":[{"packageName":"com.example.book","appName":"课本"}],"classes":[{"classId":31,"className":"三年级2班"}]}""")
                .answer("GET", "/api/v1/pub/controls/teachers/7/traces", 200,
                    """{"first":true,"last":true,"content":[{"dateTime":"2026-12-15 08:00","traceDisplayContentString":"王老师开启了课本的管控"}]}""")

            // the class's student tab lists 小明; pressing the name opens their apps
            val main = ControlTestEnv.studentTab(app, backEnd, """[{"id":51,"name":"小明","brandIcon":""}]""", 1)
            assertTrue(UserScreens.texts(main.window.decorView).contains("小明"))
            main.findViewById<RecyclerView>(R.id.rvStudent).getChildAt(0).performClick()
            val apps = Robolectric.buildActivity(StudentControlAppsAct::class.java, shadowOf(main).nextStartedActivity).setup().get()
            val list = apps.findViewById<RecyclerView>(R.id.student_control_apps_recycler_view)
            val curfew = apps.findViewById<TextView>(R.id.tv_curfew_time)
            ControlTestEnv.awaitMain { list.childCount > 0 && curfew.text.isNotEmpty() }
            assertEquals("课本", list.getChildAt(0).findViewById<TextView>(R.id.tvAppName).text.toString())
            assertTrue(curfew.text.toString(), curfew.text.matches(Regex("\\d\\d:\\d\\d-\\d\\d:\\d\\d")))
            assertEquals(View.VISIBLE, apps.findViewById<View>(R.id.fl_curfew).visibility)

            // the student's curfew: the one in force and each class's
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            apps.findViewById<View>(R.id.fl_curfew).performClick()
            val curfews = Robolectric.buildActivity(CurfewTimeActivity::class.java, shadowOf(apps).nextStartedActivity).setup().get()
            val actual = curfews.findViewById<RecyclerView>(R.id.curfewTimeActualRecyclerView)
            val perClass = curfews.findViewById<RecyclerView>(R.id.curfewTimeClassRecyclerView)
            ControlTestEnv.awaitMain { actual.childCount > 0 && perClass.childCount > 0 }
            assertEquals("实际管控时段", actual.getChildAt(0).findViewById<TextView>(R.id.curfewTimeNameTv).text.toString())
            assertEquals("三年级2班", perClass.getChildAt(0).findViewById<TextView>(R.id.curfewTimeNameTv).text.toString())
            assertTrue(backEnd.requests().any { it.path == "/api/v1/pub/curfews/51?classMode=true" })

            // the change log of this student
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            apps.findViewById<View>(R.id.tvViewOperationRecords).performClick()
            val log = Robolectric.buildActivity(ControlModifyRecordAct::class.java, shadowOf(apps).nextStartedActivity).setup().get()
            val records = log.findViewById<RecyclerView>(R.id.rv_record)
            ControlTestEnv.awaitMain { records.childCount > 0 }
            assertTrue(UserScreens.texts(log.window.decorView).contains("王老师开启了课本的管控"))
            assertEquals("小明", log.findViewById<EditText>(R.id.etOperateName).text.toString())
            val first = backEnd.requests().map { it.path!! }.first { it.startsWith("/api/v1/pub/controls/teachers/7/traces?") }
            assertTrue(first, first.contains("studentId=51"))

            // the app filter lists the apps the back end named; choosing one asks again for that app
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            log.findViewById<View>(R.id.rlAppNames).performClick()
            val menu = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recycler_view)
            ControlTestEnv.awaitMain { menu.childCount > 1 }
            val book = (0 until menu.childCount).map { menu.getChildAt(it).findViewById<TextView>(R.id.tv_item) }
                .first { it.text.toString() == "课本" }
            book.performClick()
            ControlTestEnv.awaitMain { backEnd.requests().any { it.path!!.contains("packageName=com.example.book") } }
            assertTrue(backEnd.requests().any { it.path!!.startsWith("/api/v1/pub/controls/teachers/7/traces?") && it.path!!.contains("packageName=com.example.book") })
        }
    }
}
