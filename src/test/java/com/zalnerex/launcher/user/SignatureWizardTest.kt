package com.zalnerex.launcher.user

import android.os.Build
import android.os.Environment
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
import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.os.bundleOf
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.entity.SignatureInfo
import java.io.File

/**
 * Device sign-off ("/user/signature" with partsStatus 1): device info is confirmed, the
 * parts list comes from the platform and is confirmed, and only an 11-digit contact phone leads on
 * to the handwritten-name step; the name written by hand, one character a cell, is uploaded as an
 * image to the file server and its address is sent with the contact in the sign-off form.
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

    /** Draws straight strokes (from x1,y1 to x2,y2 each) in a handwriting cell, as a finger does. */
    private fun write(cell: View, vararg strokes: IntArray) {
        for (st in strokes) {
            val t = SystemClock.uptimeMillis()
            cell.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, st[0].toFloat(), st[1].toFloat(), 0))
            cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (st[0] + st[2]) / 2f, (st[1] + st[3]) / 2f, 0))
            cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, st[2].toFloat(), st[3].toFloat(), 0))
            cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, st[2].toFloat(), st[3].toFloat(), 0))
            UserScreens.pause()
        }
    }

    @Test
    fun handwrittenNameUploadedWithTheForm() {
        val app = UserScreens.program()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("POST", "/", 200, "https://files.example/sign/2002.png")
            backEnd.answer("POST", "/api/v1/admin/platform/signForDevice", 200, "{}")
            UserScreens.line(app, backEnd)
            UserScreens.fileServer(backEnd)
            UserScreens.loggedIn(2003, userType = 2, name = "王三")

            ZRouter.build("/user/signature").withInt("partsStatus", 1).navigate(app)
            val activity = Robolectric.buildActivity(TeacherSignatureActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
            // The steps before are those of the test above; the contact step hands these on.
            nav.navigate(R.id.signature_sign_dest, bundleOf("contact" to "李老师", "phone" to "13800138000"))
            val cells = { activity.findViewById<RecyclerView>(R.id.rvHandWriting) }
            UserScreens.waitFor { cells()?.childCount == 2 }
            val cell = { i: Int -> cells().getChildAt(i).findViewById<View>(R.id.salHandwriting) }
            write(cell(0), intArrayOf(20, 20, 120, 20), intArrayOf(20, 60, 120, 60), intArrayOf(70, 10, 70, 110), intArrayOf(20, 110, 120, 110))
            write(cell(1), intArrayOf(20, 20, 120, 20), intArrayOf(20, 60, 120, 60), intArrayOf(20, 110, 120, 110))
            assertEquals(listOf("王", "三"), UserScreens.texts(activity.findViewById(R.id.rvPreview)))

            activity.findViewById<View>(R.id.tvFinish).performClick()
            UserScreens.waitFor { nav.currentDestination!!.id == R.id.signature_finish_dest }
            assertEquals(R.id.signature_finish_dest, nav.currentDestination!!.id)
            assertTrue(backEnd.requests().any { it.requestLine.startsWith("POST http://files.example/FileServer/file/upload/") })
            assertFalse(File(Environment.getExternalStorageDirectory(), "bitmap.png").exists())
            val form = backEnd.requests().first { it.path == "/api/v1/admin/platform/signForDevice" }.body.readUtf8().replace("\\/", "/")
            assertTrue(form.contains("\"signatureUrl\":\"https://files.example/sign/2002.png\""))
            assertTrue(form.contains("\"contact\":\"李老师\"") && form.contains("\"contactPhoneNumber\":\"13800138000\"") && form.contains("\"signature\":\"王三\""))
            assertEquals(SignatureInfo.SignatureStatus.FINISH_SIGNATURE, ModelFactory.getSignatureModel().getSignatureStatus())

            UserScreens.pause()
            activity.findViewById<View>(R.id.signatureFinishTv).performClick()
            assertTrue(activity.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        }
    }
}
