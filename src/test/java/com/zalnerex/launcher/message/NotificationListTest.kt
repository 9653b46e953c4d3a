package com.zalnerex.launcher.message

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.data.entity.AppNotification
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.router.ZRouter
import org.junit.Assert.assertEquals
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.message.MessageTestSupport.USER_ID
import com.zalnerex.launcher.message.MessageTestSupport.login
import com.zalnerex.launcher.message.MessageTestSupport.waitFor
import org.junit.After
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NotificationListTest {

    private val app: Application = MessageTestSupport.startProgram()

    private val backEnd = RestBackEnd().start()

    @After
    fun tearDown() = backEnd.close()

    @Test
    fun appNotificationsShowInTheCentreAndTheAppListReadsThem() {
        login(backEnd)
        backEnd.answer("GET", "/api/v1/pub/notice/$USER_ID", 200, "[]")
        val model = ModelFactory.getNotificationModel()
        for (i in 1..2L) {
            model.save(AppNotification().apply {
                packageName = "com.example.reader"; notifyId = i; title = "Chapter $i"; content = "New chapter $i"
                hasRead = 0; resident = 0; time = System.currentTimeMillis()
            })
        }

        // The user centre opens the message centre by its route.
        ZRouter.build("/message").navigate(app)
        val centreIntent = shadowOf(app).nextStartedActivity
        val centre = Robolectric.buildActivity(MessageCenterActivity::class.java, centreIntent).setup().get()
        val apps = centre.findViewById<RecyclerView>(R.id.messageCenterAppsRv)
        waitFor("the app row") { apps.adapter!!.itemCount == 1 && apps.getChildAt(0) != null }
        val row = apps.getChildAt(0)
        assertEquals("2", row.findViewById<TextView>(R.id.messageCenterItemCountTv).text.toString())

        row.performClick()
        val listIntent = shadowOf(centre).nextStartedActivity
        val list = Robolectric.buildActivity(AppNotificationListActivity::class.java, listIntent).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.messageNotificationAppRv)
        waitFor("two notifications") { list.mAdapter.data.size == 2 && rv.getChildAt(1) != null }

        // A user reads the list a moment before pressing "read all" (the click guard drops a press in its first half second).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        list.findViewById<View>(R.id.messageNotificationAppReadAllTv).performClick()
        waitFor("all read") { model.getNoRead("com.example.reader").isEmpty() }
        assertEquals(0L, model.getNoReadCount())
    }
}
