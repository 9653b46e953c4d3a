package com.zalnerex.launcher.assist

import android.content.ComponentName
import android.os.Looper
import android.widget.TextView
import com.zalnerex.launcher.WelcomeViewModel
import com.zalnerex.launcher.application.AppsTestApplication
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.cache.UrlCache
import com.zalnerex.launcher.data.entity.NetworkLineConfig
import com.zalnerex.launcher.router.ZRouter
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Remote assist: the assist screen asks the platform for the assist that a teacher started. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppsTestApplication::class)
class RemoteAssistTest {
    private val backEnd = RestBackEnd()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        backEnd.start()
        // The program's own custom line, applied as the welcome screen applies it.
        NetworkLineConfig.updateCustomLauncherUrl(backEnd.url().removeSuffix("/"))
        WelcomeViewModel(app).loadHistoryNetworkLine()
        UrlCache.setHttpUrl("")
        // Android answers the screen's bind with the assist service's own binder.
        val service = Robolectric.buildService(AssistService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, AssistService::class.java), service.onBind(null))
    }

    @After
    fun tearDown() = backEnd.close()

    private fun tasks(assist: String) = "/api/v1/pub/platform/assists/$assist/tasks"

    private fun polled(assist: String) = backEnd.requests().any { it.path!!.substringBefore("?") == tasks(assist) }

    /** The teacher has started [assist]; the student opens the assist screen and presses its button. */
    private fun openAndPress(assist: String): RemoteAssistActivity {
        backEnd.answer("GET", "/api/v1/pub/platform/assists", 200, "{\"assistId\":\"$assist\",\"operate\":\"ENTRY\"}")
        backEnd.answer("GET", tasks(assist), 200, "[]")
        ZRouter.build("/app/assist").navigate(app)
        val activity = Robolectric.buildActivity(RemoteAssistActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        activity.findViewById<TextView>(R.id.tvStartAssist).performClick()
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing && polled(assist)) break
            Thread.sleep(20)
        }
        return activity
    }

    @Test
    fun anAssistStartedByTheTeacherIsBegunAndAnotherAfterItEnds() {
        val activity = openAndPress("as-7")

        assertEquals("/api/v1/pub/platform/assists", backEnd.requests().first().path!!.substringBefore("?"))
        assertTrue(activity.isFinishing)
        // the assist begins: the assist service polls the assist's tasks
        assertTrue(polled("as-7"))

        // the teacher ends it (a pushed assist-notify), the time of its next heartbeat passes, and a second one begins
        ModelFactory.getAssistModel().sendAssistMessage("{\"assistId\":\"as-7\",\"operate\":\"QUIT\"}")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        openAndPress("as-8")
        assertTrue(polled("as-8"))
    }
}
