package com.zalnerex.launcher.user

import android.os.Build
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.user.signature.TeacherSignatureActivity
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
 * Job 7, device sign-off ("/user/signature" with partsStatus 1): device info is confirmed, the
 * parts list comes from the platform and is confirmed, and only an 11-digit contact phone leads on
 * to the handwritten-name step.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SignatureWizardTest {

    @After
    fun noUserLeft() = UserScreens.loggedOut()

    @Test
    fun deviceInfoPartsAndContactLeadToSigning() {
        val app = UserScreens.program()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("GET", "/api/v1/admin/platform/getAccessory", 200, """[{"name":"充电器","num":"1"},{"name":"保护套","num":"2"}]""")
            UserScreens.line(app, backEnd)
            UserScreens.loggedIn(2002, userType = 2)

            ZRouter.build("/user/signature").withInt("partsStatus", 1).navigate(app)
            val activity = Robolectric.buildActivity(TeacherSignatureActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
            UserScreens.waitFor { activity.findViewById<RecyclerView>(R.id.deviceInfoRv).childCount > 0 }
            assertTrue(UserScreens.texts(activity.findViewById(R.id.deviceInfoRv)).contains(Build.MODEL))

            val submit = { activity.findViewById<TextView>(R.id.submitTv) }
            activity.findViewById<CheckBox>(R.id.checkbox).isChecked = true
            UserScreens.pause()
            submit().performClick()
            UserScreens.waitFor { activity.findViewById<RecyclerView>(R.id.rvFittings)?.childCount == 2 }
            assertEquals(R.id.signature_parts_dest, nav.currentDestination!!.id)
            assertTrue(UserScreens.texts(activity.findViewById(R.id.rvFittings)).containsAll(listOf("充电器", "x2")))
            assertTrue(backEnd.requests()[0].path!!.startsWith("/api/v1/admin/platform/getAccessory?"))

            activity.findViewById<CheckBox>(R.id.checkbox).isChecked = true
            UserScreens.pause()
            submit().performClick()
            UserScreens.waitFor { nav.currentDestination!!.id == R.id.signature_contact_dest }
            assertEquals(R.id.signature_contact_dest, nav.currentDestination!!.id)

            val phone = activity.findViewById<EditText>(R.id.phoneInputEt)
            phone.setText("1380013800a")
            UserScreens.pause()
            assertTrue(activity.findViewById<TextView>(R.id.phoneErrorTv).isShown)
            assertFalse(submit().isEnabled)
            phone.setText("13800138000")
            UserScreens.pause()
            assertTrue(submit().isEnabled)
            submit().performClick()
            UserScreens.waitFor { nav.currentDestination!!.id == R.id.signature_sign_dest }
            assertEquals(R.id.signature_sign_dest, nav.currentDestination!!.id)
            assertEquals("13800138000", nav.currentBackStackEntry!!.arguments!!.getString("phone"))
        }
    }
}
