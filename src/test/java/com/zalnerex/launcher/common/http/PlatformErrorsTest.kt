package com.zalnerex.launcher.common.http

import android.os.Looper
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.config.Configuration
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.cache.UrlCache
import com.zalnerex.launcher.data.entity.LoginRequest
import com.zalnerex.launcher.data.entity.NetworkLineConfig
import com.zalnerex.launcher.user.UserScreens
import com.zalnerex.provider.core.db.CPVDUserData
import com.zalnerex.provider.core.dto.CPVDUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

/**
 * How the program meets the platform's errors: a login answered with a "server unavailable" code
 * moves the platform URL to the next line (UrlCache failover), another code keeps it; the resource
 * update poll backs off after repeated failures (PollInterfaceManager), while a push notice still
 * asks at once and its success lets the poll go on.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PlatformErrorsTest {

    @Test
    fun loginErrorMovesToTheNextLine() {
        UserScreens.program()
        RestBackEnd().start().use { a ->
            RestBackEnd().start().use { b ->
                val lineA = a.url().removeSuffix("/")
                val lineB = b.url().removeSuffix("/")
                NetworkLineConfig.setRemoteUrlEnable(false)
                Configuration.setHttpUrlArray(arrayOf(lineA, lineB))
                UrlCache.reset()
                a.answer("POST", "/api/v2/platform/login", 500, "{\"code\":107000006,\"msg\":\"busy\"}")
                b.answer("POST", "/api/v2/platform/login", 400, "{\"code\":107001999,\"msg\":\"wrong password\"}")

                login()
                assertEquals(lineB, UrlCache.getHttpUrl())
                login()
                assertEquals(lineB, UrlCache.getHttpUrl())
                assertEquals(1, a.requests().size)
                assertEquals(1, b.requests().size)
            }
        }
    }

    @Test
    fun resourcePollBacksOffAfterRepeatedFailures() {
        val app = UserScreens.program()
        CPVDUserData.saveUser(app, CPVDUser().apply { userId = 77L; loginStatus = 1 })
        RestBackEnd().start().use { backEnd ->
            UserScreens.line(app, backEnd)
            backEnd.answer("GET", "/api/v2/pub/versionChange", 500, "{\"code\":500,\"msg\":\"down\"}")

            // A push notice of a newer resource version asks at once, then every 300 s.
            ModelFactory.getResourceUpdateModel().resourceUpdate(5L)
            shadowOf(Looper.getMainLooper()).idle()
            repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300)) }
            assertEquals(4, backEnd.requests().size)
            // A fourth failure in a row holds the next poll back for 10 minutes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300))
            assertEquals(4, backEnd.requests().size)
            // A push notice is not held back; its success clears the failures, so polling goes on.
            backEnd.answer("GET", "/api/v2/pub/versionChange", 200, "{\"version\":6,\"intervalTime\":300,\"dataCodes\":\"\"}")
            ModelFactory.getResourceUpdateModel().resourceUpdate(6L)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(5, backEnd.requests().size)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300))
            assertEquals(6, backEnd.requests().size)
        }
    }

    private fun login() {
        runCatching {
            ModelFactory.getAccountModel().userLogin(LoginRequest.passwordLogin("s1", "pw", "dev-1")).blockingFirst()
        }
    }
}
