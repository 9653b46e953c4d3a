package com.zalnerex.launcher.control

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.control.v2.ui.StudentBatchControlListAct
import com.zalnerex.launcher.control.v2.ui.fragment.StudentListBatchControlFragment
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

/** Batch control: a student relieved on their own is put back under the class's rules. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ControlV2BatchTest {

    @Test
    fun aStudentRelievedAloneIsPutBackUnderTheClassRules() {
        val app = ControlTestEnv.launcher()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("GET", "/api/v1/pub/platform/control/teachers/7/student-auths", 200,
                    """{"disabledList":[{"userId":51,"userName":"小明","classId":31,"className":"三年级2班"}],"controlList":[],"temporaryDisabledList":[]}""")
                .answer("POST", "/api/v1/pub/platform/control/teachers/7/student-auths", 200, "{}")

            val main = ControlTestEnv.studentTab(app, backEnd, """[{"id":51,"name":"小明","brandIcon":""}]""", 1)
            main.findViewById<View>(R.id.tvReview).performClick()
            val batch = Robolectric.buildActivity(StudentBatchControlListAct::class.java, shadowOf(main).nextStartedActivity).setup().get()

            // the "relieved alone" page lists the class with 小明
            var student: View? = null
            var page: View? = null
            ControlTestEnv.awaitMain {
                batch.supportFragmentManager.fragments.filterIsInstance<StudentListBatchControlFragment>().forEach { f ->
                    val list = f.view?.findViewById<RecyclerView>(R.id.rvStudent) ?: return@forEach
                    (0 until list.childCount).map { list.getChildAt(it) }
                        .firstOrNull { UserScreens.texts(it).contains("小明") }
                        ?.let { student = it; page = f.view }
                }
                student != null
            }
            assertTrue(UserScreens.texts(page!!).contains("更改管控状态"))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            student!!.findViewById<View>(R.id.ivSelectStu).performClick()
            page!!.findViewById<View>(R.id.tvChangeControlState).performClick()
            ControlTestEnv.awaitMain { backEnd.requests().count { it.path == "/api/v1/pub/platform/control/teachers/7/student-auths" } == 3 }

            val change = backEnd.requests().single { it.method == "POST" }.body.readUtf8()
            assertTrue(change, change.contains("\"authStatus\":0") && change.contains("\"studentIds\":[51]") && change.contains("\"userId\":7"))
            // the lists are loaded again after the change
            assertEquals(2, backEnd.requests().count { it.method == "GET" && it.path == "/api/v1/pub/platform/control/teachers/7/student-auths" })
        }
    }
}
