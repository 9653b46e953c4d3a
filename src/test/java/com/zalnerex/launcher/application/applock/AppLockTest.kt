package com.zalnerex.launcher.application.applock

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.application.AppsTestApplication
import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.application.applock.findpassword.VerifyFindPasswordAnswerActivity
import com.zalnerex.launcher.application.applock.locklist.AppLockListActivity
import com.zalnerex.launcher.application.data.AppRepository
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.application.applock.unlock.AppLockPasswordActivity
import com.zalnerex.launcher.application.applock.unlock.OutAppLockPasswordActivity
import com.zalnerex.launcher.application.applock.verifyuser.VerifyUserActivity
import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.user.UserScreens
import com.zalnerex.launcher.user.data.AccountRepository
import com.zalnerex.provider.core.CPVDStore
import com.zalnerex.provider.constants.AuthorityUris
import com.zalnerex.provider.core.db.CPVDAppData
import com.zalnerex.provider.core.db.CPVDUserData
import com.zalnerex.provider.core.dto.CPVDUser
import com.zalnerex.provider.host.SharedDataProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * App lock: set, change and unlock-from-outside, through the password screens and the keypad; choosing
 * the locked apps and closing the lock in the lock list; recovery by account and by security questions.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppsTestApplication::class)
class AppLockTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // ZRouter keeps each model for the JVM; one made in an earlier test would keep that test's files folder.
        (ZRouter::class.java.getDeclaredField("models").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        Robolectric.setupContentProvider(SharedDataProvider::class.java, AuthorityUris.DATA_AUTHORITY)
        // A signed-in student (the app lock is kept per user).
        SessionData.setAccountCache(Account().apply { setAccessToken("tok-7"); setUserName("stu-7") })
        ModelFactory.appLockModel.clearAppLockPassword()
    }

    /** Presses the keypad keys (digits as printed on them) and waits out the keypad's finish delay. */
    private fun type(activity: Activity, digits: String) {
        @Suppress("UNCHECKED_CAST")
        val keys = activity.findViewById<RecyclerView>(R.id.rvKeyboard).adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        for (d in digits) {
            val position = if (d == '0') 10 else d - '1'
            val key = keys.createViewHolder(activity.findViewById(R.id.rvKeyboard), keys.getItemViewType(position))
            keys.bindViewHolder(key, position)
            key.itemView.performClick()
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    /** Every activity started so far (the screens also ask for their permissions on start). */
    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    private fun error(activity: Activity) = activity.findViewById<TextView>(R.id.tvErrorMessage).text.toString()

    /** An installed app with a launcher entry. */
    private fun install(target: String, version: Int = 1) {
        UserScreens.installLaunchable(app, PackageInfo().apply {
            packageName = target
            @Suppress("DEPRECATION")
            versionCode = version
            applicationInfo = ApplicationInfo().apply { packageName = target }
        })
    }

    /** The activity-for-result that [from] started for [screen], skipping its permission requests. */
    private fun startedForResult(from: Activity, screen: Class<*>) =
        generateSequence { shadowOf(from).nextStartedActivityForResult }.first { it.intent.component?.className == screen.name }

    @Test
    fun settingThePasswordTwiceSavesItAndOpensTheLockList() {
        ZRouter.build("/application/applock/password").withInt("type", 1).navigate(app)
        val started = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(AppLockPasswordActivity::class.java, started).setup().get()

        type(activity, "1234")
        type(activity, "1234")

        // The keypad puts each digit in front, so 1-2-3-4 is the password "4321".
        assertTrue(ModelFactory.appLockModel.verifyAppLockPassword("4321", false).first)
        assertTrue(started().any { it.component?.className == AppLockListActivity::class.java.name })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun changingRefusesTheOldPasswordAndKeepsTheNewOne() {
        ModelFactory.appLockModel.settingAppLockPassword("4321")
        ZRouter.build("/application/applock/password").withInt("type", 3).navigate(app)
        val activity = Robolectric.buildActivity(AppLockPasswordActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        type(activity, "1234") // the old password, verified first
        type(activity, "1234")
        type(activity, "1234")
        assertEquals("*与旧密码相同，请输入其他密码", error(activity))
        assertTrue(UserScreens.texts(activity.window.decorView).containsAll(listOf("*与旧密码相同，请输入其他密码", "1", "0")))

        type(activity, "5678")
        type(activity, "5678")
        assertTrue(ModelFactory.appLockModel.verifyAppLockPassword("8765", false).first)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theOutsideUnlockScreenOpensTheLockedAppOnlyWithThePassword() {
        val target = "com.example.notes"
        install(target)
        ModelFactory.appLockModel.settingAppLockPassword("4321")
        val activity = Robolectric.buildActivity(OutAppLockPasswordActivity::class.java,
            Intent(app, OutAppLockPasswordActivity::class.java).putExtra(Intent.EXTRA_PACKAGE_NAME, target)).setup().get()

        type(activity, "0000")
        assertEquals("*密码错误，请重新输入", error(activity))
        assertFalse(activity.isFinishing)

        type(activity, "1234")
        assertFalse(CPVDAppData.getGlobalAppLockedStatus(0))
        assertTrue(started().any { it.component?.packageName == target })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun threeWrongPasswordsSendTheUserToAccountVerification() {
        ModelFactory.appLockModel.settingAppLockPassword("4321")
        val activity = Robolectric.buildActivity(AppLockPasswordActivity::class.java,
            Intent(app, AppLockPasswordActivity::class.java).putExtra("type", 2)).setup().get()

        repeat(3) { type(activity, "9999") }

        assertTrue(started().any { it.component?.className == VerifyUserActivity::class.java.name })
    }

    @Test
    fun theLockListLocksAChosenAppAndClosingTheLockFreesIt() {
        val target = "com.example.notes"
        install(target, 30)
        AppRepository().saveAppList(listOf(AppInfo().apply { packageName = target; appName = "笔记"; isShow = true }))
        ModelFactory.appLockModel.settingAppLockPassword("4321")
        val locked = "applock/0/lock/$target" // the provider's record of the app's lock
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("GET", "/api/v1/appLock/support", 200,
                """[{"packageName":"$target","versionCode":10,"versionName":"1.0","privateVersionCode":0}]""")
            UserScreens.line(app, backEnd)
            ZRouter.build("/application/applock/list").navigate(app)
            val list = Robolectric.buildActivity(AppLockListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val rows = list.findViewById<RecyclerView>(R.id.rvCanLockAppList)
            UserScreens.waitFor { (rows.adapter?.itemCount ?: 0) == 1 }
            @Suppress("UNCHECKED_CAST")
            val adapter = rows.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            fun row() = adapter.createViewHolder(rows, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }.itemView
            assertEquals("未设置", row().findViewById<TextView>(R.id.tvAppLockDesc).text.toString())
            UserScreens.pause()
            assertTrue(UserScreens.texts(list.window.decorView).containsAll(listOf("应用锁", "关闭应用锁", "修改密码", "笔记", "未设置", "重新加载")))

            // Tap the app, choose the ordinary lock in the bottom dialog.
            UserScreens.pause()
            row().performClick()
            UserScreens.pause()
            val choice = list.supportFragmentManager.findFragmentByTag("confirmAppLock") as DialogFragment
            assertEquals(View.GONE, choice.dialog!!.findViewById<View>(R.id.appLockAlwaysRoot).visibility) // no private version
            choice.dialog!!.findViewById<View>(R.id.appLockDefRoot).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            assertEquals(setOf(target), ModelFactory.appLockModel.readAppLockList())
            assertEquals("true", CPVDStore.get(app, locked))
            assertEquals("统一加密", row().findViewById<TextView>(R.id.tvAppLockDesc).text.toString())
            // The choice is kept on the device only: the list's one request is the lockable apps' list.
            assertEquals(listOf("GET /api/v1/appLock/support"), backEnd.requests().map { "${it.method} ${it.requestUrl!!.encodedPath()}" })

            // Close the lock: confirm, then give the password on the screen the list opens for it.
            list.findViewById<View>(R.id.flCloseAppLock).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogSureBtn).performClick()
            val check = startedForResult(list, AppLockPasswordActivity::class.java)
            assertEquals(4, check.intent.getIntExtra("type", -1))
            val password = Robolectric.buildActivity(AppLockPasswordActivity::class.java, check.intent).setup().get()
            type(password, "1234")
            assertEquals(Activity.RESULT_OK, shadowOf(password).resultCode)
            shadowOf(list).receiveResult(check.intent, Activity.RESULT_OK, null)

            assertFalse(ModelFactory.appLockModel.isHadAppLock)
            assertTrue(ModelFactory.appLockModel.readAppLockList().isEmpty())
            assertEquals(null, CPVDStore.get(app, locked))
            assertTrue(list.isFinishing)
        }
    }

    @Test
    fun anAppBelowTheLockableVersionIsNotShownAsLocked() {
        val target = "com.example.notes"
        install(target, 5)
        AppRepository().saveAppList(listOf(AppInfo().apply { packageName = target; appName = "笔记"; isShow = true }))
        ModelFactory.appLockModel.settingAppLockPassword("4321")
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("GET", "/api/v1/appLock/support", 200,
                """[{"packageName":"$target","versionCode":10,"versionName":"1.0","privateVersionCode":0}]""")
            UserScreens.line(app, backEnd)
            ZRouter.build("/application/applock/list").navigate(app)
            val list = Robolectric.buildActivity(AppLockListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val rows = list.findViewById<RecyclerView>(R.id.rvCanLockAppList)
            UserScreens.waitFor { (rows.adapter?.itemCount ?: 0) == 1 }
            @Suppress("UNCHECKED_CAST")
            val adapter = rows.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            fun row() = adapter.createViewHolder(rows, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }.itemView

            // Version 5 is below the lockable 10: choosing the ordinary lock stores nothing and the row stays unset.
            UserScreens.pause()
            row().performClick()
            UserScreens.pause()
            val choice = list.supportFragmentManager.findFragmentByTag("confirmAppLock") as DialogFragment
            choice.dialog!!.findViewById<View>(R.id.appLockDefRoot).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(ModelFactory.appLockModel.readAppLockList().isEmpty())
            assertEquals("未设置", row().findViewById<TextView>(R.id.tvAppLockDesc).text.toString())
        }
    }

    @Test
    fun theAccountCheckComparesTheLoginPasswordAndReopensTheUnlock() {
        AccountRepository().apply { saveLatelyAccountName(1, "s001"); saveLatelyPassword(1, "Pass#123") }
        ZRouter.build("/application/applock/verifyUser").withInt("verify_type", 1).navigate(app)
        val verify = Robolectric.buildActivity(VerifyUserActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("s001", verify.findViewById<EditText>(R.id.appEtAccount).text.toString())
        val button = verify.findViewById<TextView>(R.id.appTvVerify)

        verify.findViewById<EditText>(R.id.appEtPassword).setText("Pass#999")
        assertTrue(verify.findViewById<EditText>(R.id.appEtPassword).transformationMethod is PasswordTransformationMethod) // shown as dots
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(UserScreens.texts(verify.window.decorView).containsAll(listOf("s001", "Pass#999", "验证")))
        button.performClick()
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(verify.isFinishing)

        verify.findViewById<EditText>(R.id.appEtPassword).setText(" Pass#123 ")
        button.performClick()
        val unlock = started().first { it.component?.className == AppLockPasswordActivity::class.java.name }
        assertEquals(2, unlock.getIntExtra("type", -1)) // after repeated failures: verify the lock password again
        assertTrue(verify.isFinishing)
    }

    @Test
    fun rightSecurityAnswersLetTheUserSetANewPasswordAndWrongOnesDoNot() {
        ModelFactory.appLockModel.settingAppLockPassword("4321")
        AccountRepository().saveLatelyAccountName(1, "s001")
        CPVDUserData.saveUser(app, CPVDUser().apply { loginStatus = 1 }) // signed in on the device
        RestBackEnd().start().use { backEnd ->
            backEnd.answer("GET", "/api/v1/users/questions", 200, """["小学的名字","母亲的生日","最好的朋友"]""")
            backEnd.answer("POST", "/api/v1/users/questions/verify", 400, """{"code":107001999,"msg":"wrong answer"}""")
            UserScreens.line(app, backEnd)
            val lock = Robolectric.buildActivity(AppLockPasswordActivity::class.java,
                Intent(app, AppLockPasswordActivity::class.java).putExtra("type", 2)).setup().get()
            UserScreens.pause()
            lock.findViewById<View>(R.id.tvForgetPassword).performClick()
            val find = startedForResult(lock, VerifyFindPasswordAnswerActivity::class.java)
            val answers = Robolectric.buildActivity(VerifyFindPasswordAnswerActivity::class.java, find.intent).setup().get()
            UserScreens.waitFor { answers.findViewById<TextView>(R.id.tvQuestion1).text.toString() == "小学的名字" }
            assertEquals("s001", backEnd.requests()[0].requestUrl!!.queryParameter("logonName"))
            answers.findViewById<EditText>(R.id.etAnswer1).setText("实验小学")
            answers.findViewById<EditText>(R.id.etAnswer2).setText("五月")
            answers.findViewById<EditText>(R.id.etAnswer3).setText("小明")
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(UserScreens.texts(answers.window.decorView).containsAll(listOf("小学的名字", "实验小学", "母亲的生日", "五月", "最好的朋友", "小明", "提交")))

            answers.findViewById<View>(R.id.btnCommit).performClick()
            UserScreens.waitFor { ShadowToast.getTextOfLatestToast()?.toString()?.startsWith("验证密码问题失败") == true }
            assertTrue(ShadowToast.getTextOfLatestToast().toString(), ShadowToast.getTextOfLatestToast().contains("wrong answer"))
            assertFalse(answers.isFinishing)

            backEnd.answer("POST", "/api/v1/users/questions/verify", 200, "3f2b8c1e-6a4d-4e2f-9b7a-0c1d2e3f4a5b")
            answers.findViewById<View>(R.id.btnCommit).performClick()
            UserScreens.waitFor { answers.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(answers).resultCode)
            val verify = backEnd.requests().last()
            assertEquals("s001", verify.requestUrl!!.queryParameter("logonName"))
            assertEquals("""["实验小学","五月","小明"]""", verify.body.readUtf8())

            // Back on the unlock screen: the new password is set twice, then the lock list opens.
            shadowOf(lock).receiveResult(find.intent, Activity.RESULT_OK, null)
            type(lock, "5678")
            type(lock, "5678")
            assertTrue(ModelFactory.appLockModel.verifyAppLockPassword("8765", false).first)
            assertTrue(started().any { it.component?.className == AppLockListActivity::class.java.name })
        }
    }
}
