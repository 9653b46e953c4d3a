package com.zalnerex.launcher.control

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.control.v2.ui.SearchStudentAct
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

/** On a class's student tab the teacher searches a student by name and opens their apps. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ControlV2SearchTest {

    @Test
    fun aStudentOfTheClassIsFoundByNameAndOpened() {
        val app = ControlTestEnv.launcher()
        RestBackEnd().start().use { backEnd ->
            val main = ControlTestEnv.studentTab(app, backEnd,
                """[{"id":51,"name":"小明","brandIcon":""},{"id":52,"name":"小红","brandIcon":""}]""", 2)
            main.findViewById<View>(R.id.ll_search).performClick()
            val search = Robolectric.buildActivity(SearchStudentAct::class.java, shadowOf(main).nextStartedActivity).setup().get()
            search.findViewById<EditText>(R.id.etFilter).setText("红")
            val found = search.findViewById<RecyclerView>(R.id.rvStuList)
            ControlTestEnv.awaitMain { found.childCount > 0 }
            assertEquals(1, found.childCount)
            assertTrue(UserScreens.texts(search.window.decorView).contains("小红"))

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            found.getChildAt(0).performClick()
            val opened = shadowOf(search).nextStartedActivity
            assertEquals(StudentControlAppsAct::class.java.name, opened.component!!.className)
            assertEquals(52L, opened.getLongExtra(StudentControlAppsAct.USER_ID, 0))
        }
    }
}
