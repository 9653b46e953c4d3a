package com.zalnerex.launcher.user.login

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.user.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Pay reminder ("/user/reminder"): the message shows, the button works only after ten
 * seconds and then closes the screen with RESULT_OK.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayReminderTest {
    private val clock = TestScheduler()

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    @Test
    fun buttonClosesWithOkOnlyAfterTheCountdown() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val app: Application = RuntimeEnvironment.getApplication()
        ZRouter.build("/user/reminder").withString("message", "服务已到期，请续费").navigate(app)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(UserReminderActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("ReminderToPay") as DialogFragment
        val view = dialog.requireView()
        assertEquals("服务已到期，请续费", view.findViewById<TextView>(R.id.userLoginReminderMessage).text.toString())
        val finish = view.findViewById<TextView>(R.id.userLoginReminderFinish)
        assertFalse(finish.isClickable)

        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        // The screen's clock moves with Rx's, so the button's tap guard sees ten seconds pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals("我知道了", finish.text.toString())
        assertTrue(finish.isClickable)

        shadowOf(finish).checkedPerformClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
