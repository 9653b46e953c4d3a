package com.zalnerex.launcher.assist

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.view.WindowManager
import android.widget.TextView
import com.zalnerex.launcher.WelcomeViewModel
import com.zalnerex.launcher.application.AppsTestApplication
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.cache.UrlCache
import com.zalnerex.launcher.data.entity.NetworkLineConfig
import com.zalnerex.provider.constants.AuthorityUris
import com.zalnerex.provider.core.db.CPVDUserData
import com.zalnerex.provider.core.dto.CPVDUser
import com.zalnerex.provider.host.SharedDataProvider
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

/** An assist notice starts the assist service, which shows its floating button and polls the assist's tasks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppsTestApplication::class)
class AssistServiceTest {
    private val backEnd = RestBackEnd()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(SharedDataProvider::class.java, AuthorityUris.DATA_AUTHORITY)
        CPVDUserData.saveUser(app, CPVDUser().apply { userId = 42; accessToken = "tok-42"; loginStatus = 1 })
        // The start loads the saved network line; home then binds the service, whose onBind reloads the environment.
        backEnd.start()
        NetworkLineConfig.updateCustomLauncherUrl(backEnd.url().removeSuffix("/"))
        WelcomeViewModel(app).loadHistoryNetworkLine()
        UrlCache.setHttpUrl("")
        // Android answers the bind with the service's own binder.
        val service = Robolectric.buildService(AssistService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, AssistService::class.java), service.onBind(null))
    }

    @After
    fun tearDown() = backEnd.close()

    private fun await(done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(20)
        }
    }

    private fun button(): TextView? = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        .views.lastOrNull()?.findViewById(R.id.tvAssistStatus)

    @Test
    fun anAssistNoticeShowsTheButtonPollsTheTasksAndAQuitFinishes() {
        val tasks = "/api/v1/pub/platform/assists/as-7/tasks"
        backEnd.answer("GET", tasks, 200, "[]")

        // What the push handler hands on for an "assist-notify" message.
        ModelFactory.getAssistModel().sendAssistMessage("{\"assistId\":\"as-7\",\"operate\":\"ENTRY\"}")
        await { button()?.text == "协助中" && backEnd.requests().any { it.path!!.substringBefore("?") == tasks } }

        assertEquals("协助中", button()?.text)
        assertTrue(backEnd.requests().any { it.path!!.substringBefore("?") == tasks })
        assertTrue(shadowOf(app).broadcastIntents.any {
            it.action == AssistService.BROADCAST_ASSIST && it.getIntExtra("status", -1) == AssistService.STATUS_CONNECT
        })

        ModelFactory.getAssistModel().sendAssistMessage("{\"assistId\":\"as-7\",\"operate\":\"QUIT\"}")
        await { button()?.text == "协助完成" }
        assertEquals("协助完成", button()?.text)
    }
}
