package com.zalnerex.launcher.message

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.message.MessageTestSupport.USER_ID
import com.zalnerex.launcher.message.MessageTestSupport.login
import com.zalnerex.launcher.message.MessageTestSupport.waitFor
import com.zalnerex.launcher.message.util.MessageManager
import com.zalnerex.launcher.router.ZRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MessageCentreTest {

    private val app: Application = MessageTestSupport.startProgram()
    private val backEnd = RestBackEnd().start()

    @After
    fun tearDown() = backEnd.close()

    private fun redDot() = MessageManager.getMessageRedCount().replayCache.lastOrNull()

    @Test
    fun schoolMessageIsPulledCountedOpenedAndRead() {
        login(backEnd)
        val stop = System.currentTimeMillis() + 86_400_000L
        backEnd.answer("GET", "/api/v1/pub/notice/$USER_ID", 200,
            """[{"id":"m1","messageId":"r1","title":"Sports day","document":"All classes meet at nine","url":"",
               "imageUrl":"","updateTime":100,"noticeStartTime":0,"noticeStopTime":$stop,"type":1,"status":0,"readStatus":0}]""")

        ZRouter.build("/message").navigate(app)
        val centre = Robolectric.buildActivity(MessageCenterActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor("the school message row and its count") {
            centre.findViewById<TextView>(R.id.messageCenterSelfContentTv).text.toString() == "Sports day" &&
                centre.findViewById<TextView>(R.id.messageCenterSelfCountTv).text.toString() == "1"
        }
        assertEquals("1", centre.findViewById<TextView>(R.id.messageCenterSelfCountTv).text.toString())
        assertEquals(1, redDot())
        assertEquals("/api/v1/pub/notice/$USER_ID?time=0", backEnd.requests().last().path)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        centre.findViewById<android.view.View>(R.id.messageCenterSelfLayout).performClick()
        val list = Robolectric.buildActivity(SelfNotificationListActivity::class.java, shadowOf(centre).nextStartedActivity).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.messageNotificationSelfRv)
        waitFor("the message in the list") { list.mAdapter.data.size == 1 && rv.getChildAt(0) != null }

        rv.getChildAt(0).performClick()
        val detail = Robolectric.buildActivity(MessageDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        waitFor("the detail title") { detail.findViewById<TextView>(R.id.messageDetailTitleTv).text.toString() == "Sports day" }
        waitFor("read") { ModelFactory.getMessageModel().queryMessage("m1")?.readStatus == 1 && redDot() == 0 }
        assertEquals(0, ModelFactory.getMessageModel().getNoReadMessagesCount())
    }
}
