package com.zalnerex.launcher.user

import android.view.View
import androidx.fragment.app.DialogFragment
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.user.graduate.StudentGraduateActivity
import com.zalnerex.launcher.router.ZRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Graduated student reset ("/user/graduate"): confirming asks the platform whether the student has
 * graduated; on yes the device is factory-reset through the MDM service with the platform's token.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GraduateTest {

    @After
    fun noUserLeft() = UserScreens.loggedOut()

    @Test
    fun graduatedStudentResetsTheDevice() {
        val app = UserScreens.program()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("GET", "/api/v1/pub/platform/check/disable", 200, """{"disableType":2,"devToken":"tok-9"}""")
            UserScreens.line(app, backEnd)
            UserScreens.loggedIn(6006)

            val activity = UserScreens.open(app, "/user/graduate", StudentGraduateActivity::class.java)
            UserScreens.pause()
            val dialog = activity.supportFragmentManager.findFragmentByTag("student_graduate") as DialogFragment
            assertEquals(listOf("你已毕业，请重新设置账号", "确定"), UserScreens.texts(dialog.requireView()))
            dialog.requireView().findViewById<View>(R.id.userGraduatedTv).performClick()
            UserScreens.waitFor { UserScreens.mdm.policies["factoryResetDone"] == true }

            assertEquals(true, UserScreens.mdm.policies["factoryResetDone"])
            assertTrue(backEnd.requests()[0].path!!.contains("userId=6006"))
            assertEquals("6006", backEnd.requests()[0].getHeader("UserId"))
            UserScreens.waitFor { activity.isFinishing }
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun theRouteTakenAgainWhileTheDialogShowsKeepsThePageAndItsDialog() {
        val app = UserScreens.program()
        UserScreens.loggedIn(6006)
        ZRouter.build("/user/graduate").navigate(app)
        val intent = shadowOf(app).nextStartedActivity
        val screen = Robolectric.buildActivity(StudentGraduateActivity::class.java, intent).setup()
        UserScreens.pause()
        // the page gets the route anew while its dialog shows: it stays, with one dialog shown
        screen.newIntent(intent)
        UserScreens.pause()
        assertFalse(screen.get().isFinishing)
        val dialogs = screen.get().supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        assertEquals(1, dialogs.size)
        assertTrue(dialogs.single().dialog!!.isShowing)
    }
}
