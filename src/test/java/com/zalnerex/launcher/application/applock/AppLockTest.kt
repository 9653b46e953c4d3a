package com.zalnerex.launcher.application.applock

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.application.AppsTestApplication
import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.application.applock.locklist.AppLockListActivity
import com.zalnerex.launcher.application.applock.unlock.AppLockPasswordActivity
import com.zalnerex.launcher.application.applock.unlock.OutAppLockPasswordActivity
import com.zalnerex.launcher.application.applock.verifyuser.VerifyUserActivity
import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.provider.constants.AuthorityUris
import com.zalnerex.provider.core.db.CPVDAppData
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
import org.robolectric.annotation.Config
import java.time.Duration

/** Job 3 (app lock): set, change and unlock-from-outside, through the password screens and the keypad. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppsTestApplication::class)
class AppLockTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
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

        type(activity, "5678")
        type(activity, "5678")
        assertTrue(ModelFactory.appLockModel.verifyAppLockPassword("8765", false).first)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theOutsideUnlockScreenOpensTheLockedAppOnlyWithThePassword() {
        val target = "com.example.notes"
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = target
            applicationInfo = ApplicationInfo().apply { packageName = target }
        })
        val main = ComponentName(target, "$target.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        shadowOf(app.packageManager).addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
        })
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
}
