package com.zalnerex.launcher.message

import android.content.Intent
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.xh.module.taskrewardstu.ModuleBackEnd
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.TaskRewardStuManager
import com.xh.module.taskrewardstu.modules.plan.dialog.StudyPlanDownDialog
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.control.StudentDeviceApplication
import com.zalnerex.launcher.message.MessageTestSupport.USER_ID
import com.zalnerex.launcher.message.MessageTestSupport.login
import com.zalnerex.launcher.message.MessageTestSupport.waitFor
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/**
 * LauncherPushService hands the task module its messages on a family (2C) student's tablet: a pushed "plan finished"
 * message for the module reaches the module's receiver, which shows the plan-finished dialog.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = StudentDeviceApplication.ToC::class)
class ModuleMessageTest {

    @Test
    fun aPushedTaskModuleMessageReachesTheModule() {
        val app = MessageTestSupport.startProgram()
        RestBackEnd().start().use { backEnd ->
            login(backEnd)
            // The task module started, as its screen starts it.
            ModuleBackEnd.seedRouteCache()
            TaskRewardStuManager.get().init(app, false)
            val plan = JSONObject().put("planDownResponse",
                JSONObject().put("childPlanId", "c1").put("planName", "古诗计划").put("finishDay", 12))
            val message = JSONObject().put("appId", "platform").put("subAppId", "com.xh.taskrewardstu")
                .put("userId", "$USER_ID").put("subMsgType", "8").put("style", 1)
                .put("payload", JSONObject().put("msgType", "8").put("selfMsg", plan.toString()).toString())

            // What the push client broadcasts for a received message (PushActionHelper.onReceiverMessage).
            LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("com.zalnerex.message.sdk.ACTION_MESSAGE")
                .putExtra("com.zalnerex.message.sdk.KEY_MESSAGE",
                    JSONArray().put(JSONObject().put("msgId", 1).put("content", message.toString())).toString()))
            waitFor("the plan-finished dialog") { ShadowDialog.getLatestDialog() is StudyPlanDownDialog }

            assertEquals("古诗计划", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_name).text.toString())
        }
    }
}
