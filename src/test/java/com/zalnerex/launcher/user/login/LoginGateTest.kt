package com.zalnerex.launcher.user.login

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Environment
import com.zalnerex.launcher.application.storage.AppStorageActivity
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.component.widget.verify.ActivationCodeDialog
import com.zalnerex.launcher.data.util.NetworkUtil
import com.zalnerex.launcher.user.ShadowMMKV
import com.zalnerex.launcher.user.UserScreens
import com.zalnerex.launcher.user.info.ReplenishMessageActivity
import com.zalnerex.launcher.user.password.ModifyPasswordActivity
import com.zalnerex.launcher.user.protocol.ProtocolActivity
import com.zalnerex.launcher.user.protocol.UserAgreementActivity
import com.zalnerex.launcher.user.signature.TeacherSignatureActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs

/**
 * The after-login gate: each rule that stops or redirects the login after the platform has
 * answered (expiry reminder, activation, device signature, agreement, weak password, replenish tip),
 * and before it asks, full storage.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class LoginGateTest {

    @After
    fun noUserLeft() = UserScreens.loggedOut()

    private fun account(extra: String) =
        """{"userId":5005,"userName":"王五","userType":1,"schoolId":7,"activated":true,"agreementSigned":true,
            "completedStatus":1,"isEnabledPermissions":[]$extra}"""

    private fun logIn(extra: String, password: String = "Zt8#qw92Lm", signIn: String = LoginScreens.SIGNED,
                      test: (android.app.Application, LoginActivity) -> Unit) {
        val app = UserScreens.program()
        LoginScreens.managedDeviceOnWifi(app)
        RestBackEnd().start().use { backEnd ->
            test(app, LoginScreens.logIn(app, backEnd, account(extra), "wangwu", password, signIn))
        }
    }

    @Test
    fun fullStorageOffersToCleanBeforeLoggingIn() {
        val app = UserScreens.program()
        LoginScreens.managedDeviceOnWifi(app)
        // 4 MB free, under the platform's 1 GiB floor.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 1_000, 1_000)
        RestBackEnd().start().use { backEnd ->
            val login = LoginScreens.logIn(app, backEnd, account(""), "wangwu", "Zt8#qw92Lm")
            assertTrue(LoginScreens.dialogTexts("存储空间不足").containsAll(listOf("立即清理", "忽略")))
            LoginScreens.pressInDialog("立即清理")
            assertEquals(AppStorageActivity::class.java.name, LoginScreens.awaitNext(app, login)?.component?.className)
        }
    }

    @Test
    fun onMobileDataFullStorageStillOffersToClean() {
        val app = UserScreens.program()
        LoginScreens.managedDeviceOnWifi(app)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))
        NetworkUtil.refreshNetwork(app, true)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 1_000, 1_000)
        RestBackEnd().start().use { backEnd ->
            LoginScreens.logIn(app, backEnd, account(""), "wangwu", "Zt8#qw92Lm")
            LoginScreens.pressInDialog("使用流量")
            assertTrue(LoginScreens.dialogTexts("存储空间不足").containsAll(listOf("立即清理", "忽略")))
        }
    }

    @Test
    fun expiryReminderHoldsTheLoginUntilItReturnsOk() = logIn(""","accountExpireRemindContent":"账号将于3天后到期"""") { app, login ->
        val reminder = LoginScreens.awaitNext(app, login)!!
        assertEquals(UserReminderActivity::class.java.name, reminder.component!!.className)
        assertEquals("账号将于3天后到期", reminder.getStringExtra("message"))

        shadowOf(login).receiveResult(reminder, Activity.RESULT_OK, null)
        assertEquals("com.zalnerex.launcher.home.HomeActivity", LoginScreens.awaitNext(app, login)?.component?.className)
    }

    @Test
    fun unactivatedAccountAsksForTheActivationCode() = logIn(""","activated":false""") { app, login ->
        UserScreens.waitFor { login.supportFragmentManager.fragments.any { it is ActivationCodeDialog } }
        assertTrue(login.supportFragmentManager.fragments.any { it is ActivationCodeDialog })
        assertNull(LoginScreens.nextStarted(app, login))
    }

    @Test
    fun unsignedDeviceGoesToTheSignatureWizard() =
        // A first unified-identity login clears the device's kept sign-in status, so the platform is asked.
        logIn(""","firstAuthorized":true""", signIn = """{"deviceStatus":0,"signInStatus":1,"partsStatus":2}""") { app, login ->
            val next = LoginScreens.awaitNext(app, login)!!
            assertEquals(TeacherSignatureActivity::class.java.name, next.component!!.className)
            assertEquals(2, next.getIntExtra("partsStatus", -1))
        }

    @Test
    fun protocolToDealOpensTheAgreements() =
        logIn(""","firstAuthorized":true""", signIn = """{"deviceStatus":0,"signInStatus":1,"protocolStatus":1}""") { app, login ->
            assertEquals(UserAgreementActivity::class.java.name, LoginScreens.awaitNext(app, login)?.component?.className)
        }

    @Test
    fun weakPasswordMustBeChangedFirst() = logIn(""","isEnabledPermissions":null""", password = "123456") { app, login ->
        LoginScreens.pressInDialog("立即修改")
        assertEquals(ModifyPasswordActivity::class.java.name, LoginScreens.awaitNext(app, login)?.component?.className)
    }

    @Test
    fun incompleteStudentIsAskedToReplenish() = logIn(""","completedStatus":0""") { app, login ->
        LoginScreens.pressInDialog("立即操作")
        val next = LoginScreens.awaitNext(app, login)!!
        assertEquals(ReplenishMessageActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("statusIsLogin", false))
    }

    @Test
    fun unsignedAgreementLeadsToTheProtocolInsteadOfHome() = logIn(""","agreementSigned":false""") { app, login ->
        LoginScreens.pressInDialog("我知道了")
        assertEquals(ProtocolActivity::class.java.name, LoginScreens.awaitNext(app, login)?.component?.className)
    }
}
