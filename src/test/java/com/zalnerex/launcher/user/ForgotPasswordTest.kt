package com.zalnerex.launcher.user

import android.widget.EditText
import android.widget.TextView
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.user.password.ForgotPasswordActivity
import com.zalnerex.launcher.user.password.PasswordModifyByPhoneActivity
import com.zalnerex.launcher.user.password.PasswordModifyByQuestionActivity
import com.zalnerex.launcher.user.password.PasswordSetActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Forgotten password ("/library/password/forget"): on this (teacher) client the account
 * is checked by phone, the picture code shown, an SMS code and the phone's binding; then the new
 * password is set with that code. By security questions ("/user/password/modifyByQuestion"): the
 * account's three questions are answered and the platform's code leads to setting the password.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ForgotPasswordTest {

    @After
    fun noUserLeft() = UserScreens.loggedOut()

    @Test
    fun resetByPhoneThenNewPasswordSet() {
        val app = UserScreens.program()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("GET", "/api/v1/users/password/code", 200, "{}")
            backEnd.answer("GET", "/api/v1/users/t001/13800138000/verify", 200, "{}")
            backEnd.answer("PUT", "/api/v1/users/password", 200, "{}")
            UserScreens.line(app, backEnd)

            val forgot = UserScreens.open(app, "/library/password/forget", ForgotPasswordActivity::class.java)
            val next = forgot.findViewById<TextView>(R.id.userInputAccountNext)
            assertTrue(UserScreens.texts(forgot.window.decorView).containsAll(listOf("忘记密码", "下一步")))
            assertFalse(next.isEnabled)
            forgot.findViewById<EditText>(R.id.userEtAccount).setText("t001")
            UserScreens.pause()
            next.performClick()
            val byPhone = Robolectric.buildActivity(PasswordModifyByPhoneActivity::class.java, shadowOf(forgot).nextStartedActivity).setup().get()
            assertTrue(forgot.isFinishing)

            val picCode = byPhone.findViewById<TextView>(R.id.userTvGetPicCaptcha).text.toString()
            assertEquals(4, picCode.length)
            byPhone.findViewById<EditText>(R.id.userEtPhoneNumber).setText("13800138000")
            byPhone.findViewById<EditText>(R.id.userEtPicVerifyCode).setText(picCode.lowercase())
            UserScreens.pause()
            byPhone.findViewById<TextView>(R.id.userTvGetCaptcha).performClick()
            UserScreens.waitFor { backEnd.requests().isNotEmpty() }
            val code = backEnd.requests()[0].requestUrl!!
            assertEquals("t001", code.queryParameter("logonName"))
            assertEquals("13800138000", code.queryParameter("mobile"))

            byPhone.findViewById<EditText>(R.id.userEtVerifyCode).setText("246810")
            UserScreens.pause()
            byPhone.findViewById<TextView>(R.id.userTvVerifyPhoneNext).performClick()
            UserScreens.waitFor { shadowOf(byPhone).peekNextStartedActivity() != null }
            val set = Robolectric.buildActivity(PasswordSetActivity::class.java, shadowOf(byPhone).nextStartedActivity).setup().get()
            assertEquals("/api/v1/users/t001/13800138000/verify", backEnd.requests()[1].path)

            set.findViewById<EditText>(R.id.userEtPassword).setText("New#Pass345")
            set.findViewById<EditText>(R.id.userEtPasswordAgain).setText("New#Pass345")
            UserScreens.pause()
            set.findViewById<TextView>(R.id.userForgotPasswordFinish).performClick()
            UserScreens.waitFor { set.isFinishing }
            assertTrue(set.isFinishing)
            val put = backEnd.requests()[2]
            assertEquals("PUT", put.method)
            assertEquals("13800138000", put.requestUrl!!.queryParameter("mobile"))
            val body = put.body.readUtf8()
            assertTrue(body.contains("\"token\":\"246810\"") && body.contains("\"type\":1") && !body.contains("New#Pass345"))
        }
    }

    @Test
    fun phoneStepLeftRightAfterTappingAField() {
        val app = UserScreens.program()
        RestBackEnd().start().use { backEnd ->
            UserScreens.line(app, backEnd)

            ZRouter.build("/user/password/modifyByPhone").withString("account", "t001").navigate(app)
            val screen = Robolectric.buildActivity(PasswordModifyByPhoneActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            assertTrue(screen.get().findViewById<EditText>(R.id.userEtVerifyCode).requestFocus())
            // Back at once, before the field's scroll (100 ms after focus) has run.
            screen.pause().stop().destroy()
            UserScreens.pause()
            assertTrue(screen.get().isDestroyed)
        }
    }

    @Test
    fun securityQuestionsAnsweredLeadToSettingThePassword() {
        val app = UserScreens.program()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("GET", "/api/v1/users/questions", 200, """["小学的名字","母亲的生日","最好的朋友"]""")
            backEnd.answer("POST", "/api/v1/users/questions/verify", 200, "tok-7")
            UserScreens.line(app, backEnd)

            ZRouter.build("/user/password/modifyByQuestion").withString("account", "s001").navigate(app)
            val byQuestion = Robolectric.buildActivity(PasswordModifyByQuestionActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val q1 = byQuestion.findViewById<TextView>(R.id.userTvQuestion1)
            UserScreens.waitFor { q1.text.toString() == "小学的名字" }
            assertEquals("最好的朋友", byQuestion.findViewById<TextView>(R.id.userTvQuestion3).text.toString())
            assertTrue(UserScreens.texts(byQuestion.window.decorView).containsAll(listOf("小学的名字", "母亲的生日", "最好的朋友", "下一步")))
            assertEquals("s001", backEnd.requests()[0].requestUrl!!.queryParameter("logonName"))

            val next = byQuestion.findViewById<TextView>(R.id.userTvVerifyQuestionNext)
            byQuestion.findViewById<EditText>(R.id.userTvAnswer1).setText("实验小学")
            byQuestion.findViewById<EditText>(R.id.userTvAnswer2).setText("五月")
            assertFalse(next.isEnabled)
            byQuestion.findViewById<EditText>(R.id.userTvAnswer3).setText("小明")
            assertTrue(next.isEnabled)
            UserScreens.pause()
            next.performClick()
            UserScreens.waitFor { shadowOf(byQuestion).peekNextStartedActivity() != null }
            val set = shadowOf(byQuestion).nextStartedActivity
            assertEquals(PasswordSetActivity::class.java.name, set.component!!.className)
            assertEquals("tok-7", set.getStringExtra("verifyCode"))
            assertEquals("s001", set.getStringExtra("account"))
            assertEquals("""["实验小学","五月","小明"]""", backEnd.requests()[1].body.readUtf8())
        }
    }

    @Test
    fun recreatedQuestionScreenDoesNotOpenSettingThePasswordAgain() {
        val app = UserScreens.program()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("GET", "/api/v1/users/questions", 200, """["小学的名字","母亲的生日","最好的朋友"]""")
            backEnd.answer("POST", "/api/v1/users/questions/verify", 200, "tok-7")
            UserScreens.line(app, backEnd)

            ZRouter.build("/user/password/modifyByQuestion").withString("account", "s001").navigate(app)
            val controller = Robolectric.buildActivity(PasswordModifyByQuestionActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            val byQuestion = controller.get()
            UserScreens.waitFor { byQuestion.findViewById<TextView>(R.id.userTvQuestion1).text.toString() == "小学的名字" }
            byQuestion.findViewById<EditText>(R.id.userTvAnswer1).setText("实验小学")
            byQuestion.findViewById<EditText>(R.id.userTvAnswer2).setText("五月")
            byQuestion.findViewById<EditText>(R.id.userTvAnswer3).setText("小明")
            UserScreens.pause()
            byQuestion.findViewById<TextView>(R.id.userTvVerifyQuestionNext).performClick()
            UserScreens.waitFor { shadowOf(byQuestion).peekNextStartedActivity() != null }
            assertEquals(PasswordSetActivity::class.java.name, shadowOf(byQuestion).nextStartedActivity.component!!.className)

            controller.recreate()
            UserScreens.pause()
            assertNull(shadowOf(controller.get()).nextStartedActivity)
        }
    }
}
