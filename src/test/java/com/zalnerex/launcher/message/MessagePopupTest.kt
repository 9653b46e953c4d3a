package com.zalnerex.launcher.message

import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.webview.WebViewStub
import com.zalnerex.launcher.home.HomeActivity
import com.zalnerex.launcher.message.MessageTestSupport.USER_ID
import com.zalnerex.launcher.message.MessageTestSupport.login
import com.zalnerex.launcher.message.MessageTestSupport.waitFor
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.user.UserScreens
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * A school message pops up on the desktop: the push server tells of a resource change, the resource sync names the
 * message list, the list is pulled and the message about to expire is shown by its type.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MessagePopupTest {

    private val app: Application = MessageTestSupport.startProgram()
    private val backEnd = RestBackEnd().start()

    @After
    fun tearDown() = backEnd.close()

    private fun startDesktop() {
        login(backEnd)
        ZRouter.build("/app/home").navigate(app)
        Robolectric.buildActivity(HomeActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(app).clearNextStartedActivities()
    }

    /** The back end now lists the message; the push server tells of a newer resource version. */
    private fun popUp(id: String, message: String, viewId: Int): Dialog {
        val stop = System.currentTimeMillis() + 86_400_000L
        backEnd.answer("GET", "/api/v1/pub/notice/$USER_ID", 200,
            """[{"id":"$id","messageId":"r-$id","updateTime":${System.currentTimeMillis()},"noticeStartTime":0,"noticeStopTime":$stop,"status":0,"readStatus":0,$message}]""")
        // Each sync names a newer resource version than any before it.
        val version = System.currentTimeMillis()
        backEnd.answer("GET", "/api/v2/pub/versionChange", 200, """{"dataCodes":"CA106004SB1010130001","intervalTime":300,"version":$version}""")
        val sync = JSONObject().put("appId", "platform").put("subAppId", "platform").put("userId", "$USER_ID")
            .put("subMsgType", "app-syncMessage").put("payload", "$version")
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("com.zalnerex.message.sdk.ACTION_MESSAGE")
            .putExtra("com.zalnerex.message.sdk.KEY_MESSAGE", JSONArray().put(JSONObject().put("msgId", 1).put("content", sync.toString())).toString()))
        var dialog: Dialog? = null
        waitFor("the pop-up of $id") {
            dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(viewId) != null }
            dialog != null
        }
        // The user reads it a moment before pressing (the click guard drops presses in its first half second).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return dialog!!
    }

    private fun openedDetail(): MessageDetailActivity {
        var intent: Intent? = null
        waitFor("the detail") {
            intent = shadowOf(app).nextStartedActivity
            intent?.component?.className == MessageDetailActivity::class.java.name
        }
        return Robolectric.buildActivity(MessageDetailActivity::class.java, intent).setup().get()
    }

    /** One program run (each test class runs in a process of its own): a pop-up of each type in turn. */
    @Test
    @Config(qualifiers = "w960dp-h600dp-land-mdpi")
    fun eachTypeOfMessagePopsUpOnTheDesktop() {
        startDesktop()
        val messages = ModelFactory.getMessageModel()

        // Text: its button opens the web detail, which marks it read.
        var dialog = popUp("m1", """"type":0,"title":"Sports day","document":"All classes meet at nine","url":"https://school.example/sports"""",
            R.id.messageTextDialogTitleTv)
        assertEquals("Sports day", dialog.findViewById<TextView>(R.id.messageTextDialogTitleTv).text.toString())
        assertEquals("All classes meet at nine", dialog.findViewById<TextView>(R.id.messageTextDialogContentTv).text.toString())
        dialog.findViewById<View>(R.id.messageTextDialogSureTv).performClick()
        assertFalse(dialog.isShowing)
        val detail = openedDetail()
        var web: WebView? = null
        waitFor("the web page") {
            web = detail.findViewById<WebViewStub>(R.id.messageDetailWebViewStub)?.webView
            web != null && shadowOf(web).lastLoadedUrl != null
        }
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("https://school.example/sports"))
        waitFor("m1 read") { messages.queryMessage("m1")?.readStatus == 1 }

        // Image without a link: read as soon as it shows; no image came, so its error layout shows; closed by its icon.
        dialog = popUp("m2", """"type":1,"title":"Poster","imageUrl":"","url":""""", R.id.messageImageDialogIv)
        waitFor("m2 read") { messages.queryMessage("m2")?.readStatus == 1 }
        waitFor("the image error") { dialog.findViewById<View>(R.id.messageImageDialogErrorLayout).visibility == View.VISIBLE }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(UserScreens.texts(dialog.window!!.decorView).contains(app.getString(R.string.message_load_failed)))
        // the whole card shows in the window
        val card = dialog.findViewById<View>(R.id.messageImageDialogErrorLayout)
        val shown = android.graphics.Rect().also { card.getGlobalVisibleRect(it) }
        assertEquals(card.width to card.height, shown.width() to shown.height())
        dialog.findViewById<View>(R.id.ivCancel).performClick()
        assertFalse(dialog.isShowing)

        // Questionnaire: its button opens the detail.
        dialog = popUp("m3", """"type":3,"title":"Survey","url":"https://school.example/survey"""", R.id.messageAdvertDialogTitleTv)
        assertEquals("你收到一份问卷", dialog.findViewById<TextView>(R.id.messageAdvertDialogTitleTv).text.toString())
        dialog.findViewById<View>(R.id.messageAdvertDialogSureTv).performClick()
        val title = openedDetail().findViewById<TextView>(R.id.messageDetailTitleTv)
        waitFor("the questionnaire's detail") { title.text.toString() == "Survey" }
    }
}
