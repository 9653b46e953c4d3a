/*
 * Receives push SDK callbacks for the launcher. Auth results keep a cached client id in step with
 * the message model, and message batches are parsed, filtered by the session user and dispatched.
 * Each batch is handled on an IO thread. Every entry whose content parses to a PushMessage for the
 * logged-in user is either handled in-process by disposeMessage, when its appId equals its
 * subAppId, or stored in MessageCache and sometimes broadcast. Messages typed "app-notification"
 * also go through dealNotificationMessage, which saves and shows a notification, wakes an app or
 * turns the screen on as the payload asks.
 */
package com.zalnerex.launcher.message.push

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.model.MessageModel
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.WakeLockUtil
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.box.BoxManager
import com.zalnerex.launcher.data.cache.MessageCache
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.app.SpecialApp
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.launcher.message.notification.NotificationUtil
import com.zalnerex.launcher.message.util.MessageManager
import com.zalnerex.message.PushMessageReceiver
import com.zalnerex.message.sdk.entity.MessageStyle
import com.zalnerex.message.sdk.entity.PushMessage
import com.zalnerex.message.sdk.proto.Message
import com.zalnerex.provider.constants.BroadcastAction
import com.zalnerex.provider.core.CPVDProcess
import com.zaze.utils.JsonUtil

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 消息推送服务
 */
class LauncherPushService : PushMessageReceiver() {

    companion object {
        private const val TAG = "[Lc]::PushMsg"
        /**
         * Held in the companion, so it is shared by every receiver instance; it is loaded from the
         * message model only when onReceiveAuth runs while it is still null.
         */
        private var mClientId: String? = null
    }

    //过滤包名
    private val filterPackageNames = mutableListOf<String>().apply {
        // Notifications from packages in this list are neither saved nor shown when
        // ClientConfig.is2C() is true.
        add("com.xh.arespunc")
    }

    override fun onReceiveAuth(context: Context, code: Int, clientId: String?) {
        MyLog.i(TAG, "获取到clientId: $clientId; code: $code")
        val messageModel: MessageModel = ModelFactory.getMessageModel()
        if (mClientId == null) {
            mClientId = messageModel.getClientId()
        }
        MyLog.d(TAG, "local clientId: $mClientId")
        // Only a non-empty id that differs from the cached one is saved and registered, so
        // repeated callbacks with the same id cause no extra registration; a null or empty id
        // changes nothing.
        if (!clientId.isNullOrEmpty() && !TextUtils.equals(mClientId, clientId)) {
            mClientId = clientId
            messageModel.saveClientId(clientId)
            messageModel.registerClient(clientId)
        }
    }

    override fun onReceiveMessageData(context: Context, messageList: String?) {
        MyLog.d(TAG, "messageList: $messageList")
        // Parsing and dispatch run off the calling thread; the session user id is read once per
        // batch and compared to each message's userId as a string.
        ThreadPlugins.runInIoThread {
            val sessionUserId = SessionData.getUserId().toString()

            val list = JsonUtil.parseJsonToList(messageList, Message.Entry::class.java)
            list?.forEach { entry ->
                val pushMessage = JsonUtil.parseJson(entry.content, PushMessage::class.java)
                if (pushMessage != null) {
                    // 过滤：不匹配的消息
                    if (pushMessage.userId != sessionUserId) {
                        MyLog.w(
                            TAG,
                            "过滤不匹配消息remote> (${pushMessage.userId}); local> (${sessionUserId})"
                        )
                        // Skips only this entry; the remaining entries of the batch are still
                        // processed.
                        return@forEach
                    }

                    val msgType = pushMessage.subMsgType
                    val payload = pushMessage.payload
                    // This branch is not exclusive: after it runs, the same message still goes
                    // through consume, so it is also disposed or forwarded.
                    if ("app-notification" == msgType) {
                        // 平台通知消息处理
                        dealNotificationMessage(payload)
                    }
                    // consume is true only when appId equals subAppId, which means in-process
                    // handling; differing ids send the message to transMessage instead.
                    if (consume(pushMessage)) {
                        MyLog.i(TAG, "是平台内部消息, 开始处理消息！>>> $msgType")
                        disposeMessage(msgType, payload)
                    } else {
                        // 转发消息
                        transMessage(pushMessage)
                    }
                }
            }
        }
    }

    /**
     * 平台消息处理
     */
    private fun disposeMessage(msgType: String, payload: String) {
        // Types not listed fall into the empty else branch and are ignored.
        when (msgType) {
            // 管控开关
            "control-service" -> {
                val controlModel = ModelFactory.getControlModel()
                // Control mode starts whether or not a user is logged in; only the follow-up
                // request for the student control modes needs a session.
                controlModel.startControlMode()

                if (SessionData.isLogin()) {
                    ThreadPlugins.myScope.launch {
                        // collect() with no action runs the flow for its side effects and discards
                        // the emitted values.
                        controlModel.reqStudentControlModes().collect()
                    }
                }
            }
            // 应用升级
            "app-upgrade" -> {
                if (SessionData.isLogin()) {
                    // The app list is requested inside the checkBox callback, so it runs only once
                    // that check calls back; the callback argument is ignored.
                    BoxManager.checkBox({ _ ->
                        ThreadPlugins.myScope.launch {
                            ModelFactory.getAppModel().requestUserAppList(0L).collect()
                        }
                    }, false)
                }
            }
            // 应用升级 - 预下载
            "app-upgrade-prepare" -> {
                val appUpgrade = JsonUtil.parseJson(
                    payload,
                    PrepareAppUpgradeNotification::class.java
                )
                // A payload that does not parse gives null, and the pre-download is skipped.
                if (appUpgrade != null) {
                    ModelFactory.getAppUpdateModel()
                        .preDownloadApp(appUpgrade.transformAppUpdateTask())
                }
            }
            // 辅导工具
            "assist-notify" -> {
                ModelFactory.getAssistModel().sendAssistMessage(payload)
            }
            // 资源同步
            "app-syncMessage" -> {
                MyLog.d(TAG, "收到资源同步消息: version = $payload")
                try {
                    // The payload is the bare version number: "15" becomes 15L and starts an
                    // update, while a non-numeric payload throws and is only logged.
                    val assetNewVersionCode = payload.toLong()
                    ModelFactory.getResourceUpdateModel().resourceUpdate(assetNewVersionCode)
                } catch (e: Exception) {
                    MyLog.d(TAG, "解析资源更新版本错误,message = $payload")
                }
            }
            else -> {
            }
        }
    }

    /**
     * 判断消息类型是否是平台类消息
     */
    private fun consume(pushMessage: PushMessage): Boolean {
        return TextUtils.equals(pushMessage.appId, pushMessage.subAppId)
    }

    /**
     * 处理通知消息
     */
    private fun dealNotificationMessage(payload: String) {
        MyLog.i(TAG, "是通知消息, 需要解析处理！")
        val notification = JsonUtil.parseJson(payload, NotificationMessage::class.java)
        if (notification != null && notification.isEffective()) {
            MyLog.i(TAG, "通知消息解析成功: $notification")
            var appNotification = notification.transform()
            // In the filtered 2C case the id is set to -1 and nothing is saved or shown, but the
            // wake-up and screen-on steps below still run.
            if (filterPackageNames.contains(notification.packageName) && ClientConfig.is2C()) {
                // 模拟2C处理；
                appNotification.id = -1
            } else {
                // 保存并提醒
                val model = ModelFactory.getNotificationModel()
                model.save(appNotification)
                MessageManager.refreshRedPoint()

                NotificationUtil.showNotificationByRx(BaseApplication.instance, appNotification)
                    .subscribe(MyObserver())
            }
            // 唤醒特定app
            if (notification.needWakeUp()) {
                SpecialApp.wakeUp(
                    BaseApplication.instance,
                    notification.packageName,
                    notification.wakeUpAction
                )
            }
            // 点亮屏幕
            if (notification.isScreenOn()) {
                val screenWakeLock = WakeLockUtil.newScreenWakeLock(BaseApplication.instance)
                WakeLockUtil.acquire(screenWakeLock, 3000)
                WakeLockUtil.release(screenWakeLock)
            }
        } else {
            // Both a payload that fails to parse and one rejected by isEffective() end here.
            MyLog.w(TAG, "异常的通知消息: $payload")
        }
    }

    /**
     * 转发其他模块推送消息
     */
    private fun transMessage(pushMessage: PushMessage) {
        val subAppId = pushMessage.subAppId
        MyLog.i(TAG, "转发消息:$subAppId")
        // The whole PushMessage is serialized back to JSON, so the cache and the broadcast carry
        // the same text.
        val message = JsonUtil.objToJson(pushMessage)
        // Stored under subAppId, together with the boolean that MessageStyle.isCalculate derives
        // from the message style.
        MessageCache.updateMessage(
            BaseApplication.instance,
            subAppId,
            MessageStyle.isCalculate(pushMessage.style),
            message
        )
        // The broadcast is sent only in 2C mode and only for this one subAppId; every other
        // forwarded message is just cached.
        if (ClientConfig.is2C() && subAppId == "com.xh.taskrewardstu") {
            receiverModuleMessage(BaseApplication.instance, subAppId, message)
        }
    }

    /**
     * 兼容2C发送模块推送消息
     */
    private fun receiverModuleMessage(context: Context, target: String, message: String) {
        // The same derived action string is both the intent action and the extra key holding the
        // message, so a receiver reads the extra by its own action.
        val action = BroadcastAction.messageTrans(target)
        val intent = Intent(action)
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(context.packageName)
        intent.putExtra(action, message)
        CPVDProcess.sendBroadcast(context, intent)
    }
}
