package com.zalnerex.launcher.user.login

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.data.entity.NetworkLineConfig
import com.zalnerex.launcher.user.R
import com.zaze.utils.EncryptionUtil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 1, log in by account and password: the login screen sends the typed account (lowercased)
 * and the MD5 of the password to the platform's login API.
 */
@RunWith(RobolectricTestRunner::class)
class LoginByPasswordTest {
    private lateinit var backEnd: RestBackEnd

    @Before
    fun setUp() {
        backEnd = RestBackEnd().start()
        NetworkLineConfig.updateCustomLauncherUrl(backEnd.url())
        NetworkLineConfig.updateCustomMicroUrl(backEnd.url())
    }

    @After
    fun tearDown() {
        backEnd.close()
    }

    @Test
    fun typedAccountAndPasswordReachTheLoginApi() {
        backEnd.answer("POST", "/api/v2/platform/login", 401, "{\"code\":401,\"message\":\"密码错误\"}")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<EditText>(R.id.loginAccountEdt).setText("Student01")
        activity.findViewById<EditText>(R.id.loginPasswordEdt).setText("pass1234")
        activity.findViewById<View>(R.id.loginByAccountBtn).performClick()

        val login = waitForRequest("/api/v2/platform/login")
        assertNotNull("no login request reached the back end", login)
        val body = JSONObject(login!!.body.readUtf8())
        assertEquals("student01", body.getString("userName"))
        assertEquals(EncryptionUtil.getMD5("pass1234").uppercase(), body.getString("password"))
    }

    private fun waitForRequest(path: String): okhttp3.mockwebserver.RecordedRequest? {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            backEnd.requests().firstOrNull { it.path?.substringBefore('?')?.endsWith(path) == true }?.let { return it }
            Thread.sleep(50)
        }
        return null
    }
}
