package com.zalnerex.launcher.user.login

import android.view.View
import android.widget.EditText
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.UserDevice
import com.zaze.utils.EncryptionUtil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Job 1, log in by account and password: from the program's start, the login screen sends the typed
 * account (lowercased) and the MD5 of the password to the platform's login API.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LoginByPasswordTest {
    private lateinit var backEnd: RestBackEnd

    @Before
    fun setUp() {
        backEnd = RestBackEnd().start()
    }

    @After
    fun tearDown() {
        backEnd.close()
    }

    @Test
    fun typedAccountAndPasswordReachTheLoginApi() {
        backEnd.answer("POST", "/api/v2/platform/login", 401, "{\"code\":401,\"message\":\"密码错误\"}")
        val activity = UserDevice.launch(UserDevice.start(backEnd))
        assertTrue(activity is LoginActivity)

        activity.findViewById<EditText>(R.id.loginAccountEdt).setText("Student01")
        activity.findViewById<EditText>(R.id.loginPasswordEdt).setText("pass1234")
        activity.findViewById<View>(R.id.loginByAccountBtn).performClick()

        val login = UserDevice.waitForRequest(backEnd, "/api/v2/platform/login")
        assertNotNull("no login request reached the back end", login)
        val body = JSONObject(login!!.body.readUtf8())
        assertEquals("student01", body.getString("userName"))
        assertEquals(EncryptionUtil.getMD5("pass1234").uppercase(), body.getString("password"))
    }
}
