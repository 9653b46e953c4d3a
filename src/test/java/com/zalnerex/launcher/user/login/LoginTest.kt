package com.zalnerex.launcher.user.login

import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.user.ShadowMMKV
import org.robolectric.annotation.Config
import com.zalnerex.launcher.user.UserScreens
import com.zalnerex.provider.core.db.CPVDCacheData
import com.zalnerex.provider.core.db.CPVDUserData
import com.zalnerex.provider.core.dto.CPVDCache
import com.zalnerex.provider.core.dto.CPVDUser
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Log in ("/user/login") from the program's start: the account form's request reaches the
 * platform, its answer is parsed into the session (a config cached for another school is dropped),
 * and the after-login gate opens home.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class LoginTest {

    @After
    fun noUserLeft() = UserScreens.loggedOut()

    @Test
    fun accountLoginReachesThePlatformAndOpensHome() {
        val app = UserScreens.program()
        LoginScreens.managedDeviceOnWifi(app)
        // The tablet's last user was of another school, whose config the provider still caches.
        CPVDUserData.saveUser(app, CPVDUser().apply { userId = 3003; schoolId = 5 })
        CPVDCacheData.saveCache(app, CPVDCache("config_key", """{"schoolId":5}"""))
        RestBackEnd().start().use { backEnd ->
            val login = LoginScreens.logIn(
                app, backEnd,
                """{"userId":4004,"userName":"李四","userType":1,"schoolId":7,"activated":true,
                   "agreementSigned":true,"completedStatus":1,"accessToken":"tk-4004","isEnabledPermissions":[]}""",
                "LiSi", "Zt8#qw92Lm"
            )
            val next = LoginScreens.awaitNext(app, login)

            val sent = backEnd.requests().first { it.path == "/api/v2/platform/login" }
            assertEquals("lisi", JSONObject(sent.body.readUtf8()).getString("userName"))
            UserScreens.waitFor { SessionData.getUserId() == 4004L }
            assertEquals(4004L, SessionData.getUserId())
            assertEquals("com.zalnerex.launcher.home.HomeActivity", next?.component?.className)
            assertEquals(7, CPVDUserData.getUser(app)?.schoolId)
            assertNull(CPVDCacheData.getCacheValue(app, "config_key"))
        }
    }
}
