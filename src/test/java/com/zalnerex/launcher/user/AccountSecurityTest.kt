package com.zalnerex.launcher.user

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.user.data.AccountRepository
import com.zalnerex.launcher.user.lock.UserLockActivity
import com.zalnerex.launcher.user.password.ModifyPasswordActivity
import com.zalnerex.launcher.user.security.question.SecurityQuestionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/**
 * The account's safety: the account lock ("/user/lock") is read and switched on and off
 * at the platform; the password is changed ("/user/password/modify") only once the old one matches
 * and the new one is valid, then the user is logged out; three security questions are chosen and
 * answered ("/user/info/security") and sent to the platform.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AccountSecurityTest {

    @After
    fun noUserLeft() = UserScreens.loggedOut()

    private fun lockIcon(activity: UserLockActivity) =
        shadowOf(activity.findViewById<ImageView>(R.id.userLockStatusIv).drawable).createdFromResId

    @Test
    fun accountLockSwitchedOnAndOff() {
        val app = UserScreens.program()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("GET", "/api/v1/pub/users/8001/deviceLocks", 200, """{"deviceId":""}""")
            backEnd.answer("POST", "/api/v1/pub/users/8001/deviceLocks", 200, "{}")
            backEnd.answer("DELETE", "/api/v1/pub/users/8001/deviceLocks", 200, "{}")
            UserScreens.line(app, backEnd)
            UserScreens.loggedIn(8001, userType = 2)

            val activity = UserScreens.open(app, "/user/lock", UserLockActivity::class.java)
            UserScreens.waitFor { backEnd.requests().isNotEmpty() && lockIcon(activity) == R.mipmap.toggle_off_ic }
            assertEquals(R.mipmap.toggle_off_ic, lockIcon(activity))
            assertTrue(UserScreens.texts(activity.window.decorView).contains("账号锁定"))

            UserScreens.pause()
            activity.findViewById<View>(R.id.userLockStatusIv).performClick()
            UserScreens.waitFor { lockIcon(activity) == R.mipmap.toggle_on_ic }
            assertEquals(R.mipmap.toggle_on_ic, lockIcon(activity))
            assertEquals("POST", backEnd.requests()[1].method)
            assertTrue(backEnd.requests()[1].body.readUtf8().contains("deviceId"))

            UserScreens.pause()
            activity.findViewById<View>(R.id.userLockStatusIv).performClick()
            UserScreens.waitFor { lockIcon(activity) == R.mipmap.toggle_off_ic }
            assertEquals(R.mipmap.toggle_off_ic, lockIcon(activity))
            assertEquals("DELETE", backEnd.requests()[2].method)
        }
    }

    @Test
    fun passwordChangedOnlyWithTheRightOldOneThenLoggedOut() {
        val app = UserScreens.program()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("PATCH", "/api/v1/users/8002/password", 200, "{}")
            backEnd.answer("POST", "/api/v2/pub/platform/users/8002/logout", 200, "{}")
            UserScreens.line(app, backEnd)
            UserScreens.loggedIn(8002)
            AccountRepository().saveLatelyPassword(1, "Old#Pass12")

            val activity = UserScreens.open(app, "/user/password/modify", ModifyPasswordActivity::class.java)
            val finish = activity.findViewById<TextView>(R.id.tvFinish)
            activity.findViewById<EditText>(R.id.etOldPassword).setText("Wrong#Pass1")
            activity.findViewById<EditText>(R.id.etNewPassword).setText("New#Pass345")
            activity.findViewById<EditText>(R.id.etNewPasswordAgain).setText("New#Pass345")
            UserScreens.pause()
            assertTrue(activity.findViewById<View>(R.id.userOldPasswordErrTv).isShown)
            assertTrue(UserScreens.texts(activity.window.decorView).contains("密码错误"))
            assertFalse(finish.isEnabled)

            activity.findViewById<EditText>(R.id.etOldPassword).setText("Old#Pass12")
            UserScreens.pause()
            assertFalse(activity.findViewById<View>(R.id.userOldPasswordErrTv).isShown)
            assertTrue(finish.isEnabled)
            finish.performClick()
            UserScreens.waitFor { activity.isFinishing }
            assertTrue(activity.isFinishing)
            val patch = backEnd.requests()[0]
            assertEquals("PATCH", patch.method)
            val body = patch.body.readUtf8()
            assertTrue(body.contains("\"logonPassword\"") && body.contains("\"newLogonPassword\""))
            assertFalse(body.contains("New#Pass345"))
            assertEquals("/api/v2/pub/platform/users/8002/logout", backEnd.requests()[1].path)
        }
    }

    @Test
    fun threeSecurityQuestionsAnsweredAndSent() {
        val app = UserScreens.program()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("PATCH", "/api/v1/users/8003/completed", 200, "{}")
            backEnd.answer("POST", "/api/v2/pub/platform/users/8003/logout", 200, "{}")
            UserScreens.line(app, backEnd)
            UserScreens.loggedIn(8003)

            ZRouter.build("/user/info/security").withBoolean("statusIsLogin", true).navigate(app)
            val activity = Robolectric.buildActivity(SecurityQuestionActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val rows = activity.findViewById<RecyclerView>(R.id.securityQuestionRecyclerView)
            UserScreens.waitFor { rows.childCount == 3 }
            val chosen = ArrayList<String>()
            for (i in 0 until 3) {
                val row = rows.getChildAt(i)
                row.findViewById<View>(R.id.securityQuestionContentTv).performClick()
                val content = shadowOf(app).latestPopupWindow.contentView
                UserScreens.pause()
                if (content.width == 0) {
                    content.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
                    content.layout(0, 0, 600, 800)
                }
                val choices = content.findRecyclerView()
                choices.getChildAt(0).performClick()
                UserScreens.pause()
                chosen.add(row.findViewById<TextView>(R.id.securityQuestionContentTv).text.toString())
                row.findViewById<EditText>(R.id.securityAnswerContentEt).setText("答案$i")
            }
            assertEquals(3, chosen.toSet().size)

            activity.findViewById<View>(R.id.securityQuestionSubmitBtn).performClick()
            UserScreens.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
            val remember = ShadowDialog.getLatestDialog().window!!.decorView.findText("已牢记")
            UserScreens.pause()
            remember.performClick()
            UserScreens.waitFor { activity.isFinishing }
            assertTrue(activity.isFinishing)
            val body = backEnd.requests()[0].body.readUtf8()
            assertTrue(chosen.all { body.contains(it) } && body.contains("答案2"))
            assertEquals("/api/v2/pub/platform/users/8003/logout", backEnd.requests()[1].path)
        }
    }

    private fun View.findRecyclerView(): RecyclerView {
        if (this is RecyclerView) return this
        this as ViewGroup
        for (i in 0 until childCount) runCatching { return getChildAt(i).findRecyclerView() }
        throw NoSuchElementException("no list")
    }

    private fun View.findText(text: String): View {
        if (this is TextView && this.text.toString() == text) return this
        if (this is ViewGroup) for (i in 0 until childCount) runCatching { return getChildAt(i).findText(text) }
        throw NoSuchElementException(text)
    }
}
