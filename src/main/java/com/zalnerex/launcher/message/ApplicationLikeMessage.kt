/*
 * Hooks the message module into the app lifecycle and adds debug actions for push and
 * notifications. When created on the main process, it registers the notification and push
 * receivers. If a session is logged in, it schedules push initialization on a worker thread 3000
 * ms later. On each return to the foreground, it reconnects push, but only when logged in and on
 * the main process. getDebug returns labelled click handlers that drive push, notifications and
 * stored messages by hand.
 */
package com.zalnerex.launcher.message

import android.content.Context
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.xh.xhcore.common.http.strategy.LogUtils
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.data.entity.AppNotification
import com.zalnerex.launcher.common.data.entity.MessageEntity
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.launcher.message.notification.AppNotificationReceiver
import com.zalnerex.launcher.message.notification.BannerNotificationReceiver
import com.zalnerex.launcher.message.notification.NotificationStateChangeReceiver
import com.zalnerex.launcher.message.notification.NotificationUtil
import com.zalnerex.launcher.message.push.LauncherPushService
import com.zalnerex.launcher.message.push.PushUtil
import com.zalnerex.launcher.message.receiver.NotificationMessageReadReceiver
import com.zalnerex.launcher.message.util.MessageDialogUtils
import com.zalnerex.launcher.router.ApplicationLike
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.message.PushMessageReceiver
import com.zalnerex.message.oberver.PnServer
import com.zalnerex.message.utils.PnLog
import com.zalnerex.provider.core.db.CPVDMessageData
import kotlin.Pair

/**
 * Describe:消息中心Application
 */
class ApplicationLikeMessage : ApplicationLike() {

    /**
     * Fixed once per instance and shared by every test notification built below. Math.random() is
     * in [0, 1), so the value lies in [0, 9999999]; for example, 0.12345678 becomes 1234567 after
     * toLong truncation.
     */
    var notifyId = (Math.random() * 10000000).toLong()

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        // Runs after the superclass has attached the context, and registers PnLog's class name
        // with LogUtils.
        LogUtils.registerLogClass(PnLog::class.java.name)
    }

    override fun onCreateOnMainProcess() {
        MyLog.i("[Lc]::Debug", "初始化 Message 模块")
        NotificationStateChangeReceiver.registerReceiver(context)
        BannerNotificationReceiver.registerReceiver(context)
        AppNotificationReceiver.registerReceiver(context)
        // A fresh LauncherPushService is registered with LocalBroadcastManager, so it only
        // receives broadcasts sent in-process through that manager that match
        // PushMessageReceiver's filter.
        LocalBroadcastManager.getInstance(context).registerReceiver(LauncherPushService(), PushMessageReceiver.createIntentFilter())
        NotificationMessageReadReceiver.registerReceiver(context)
        //是否已经登录
        if (SessionData.isLogin()) {
            MyLog.d("[Lc]::PushMsg", "ApplicationLikeMessage: 已登录，连接消息推送")
            //延迟3秒在工作线程初始化推送
            ThreadPlugins.runInWorkThread({ ModelFactory.getMessageModel().initializePushMessage(false) }, 3000L)
        } else {
            MyLog.w("[Lc]::PushMsg", "ApplicationLikeMessage: 未登录，不连接消息推送！！")
        }
    }

    override fun whenOnTop() {
        super.whenOnTop()
        // Both conditions must hold. The main-process check keeps push reconnection to the process
        // where onCreateOnMainProcess registered the receivers.
        if (SessionData.isLogin() && BaseApplication.getInstance().isMainProcess) {
            MyLog.d("[Lc]::PushMsg", "切前台，初始化消息推送")
            //如果已经登录了，切回前台，则继续连接推送
            ModelFactory.getMessageModel().initializePushMessage(false)
        }
    }

    /**
     * Each pair is a button label and the handler for the clicked View. The list keeps insertion
     * order.
     */
    override fun getDebug(): List<Pair<String, (View) -> Unit>> {
        val list = mutableListOf<Pair<String, (View) -> Unit>>()
        // This path calls PushUtil.initialize with true, while the lifecycle path goes through the
        // message model with false. It also logs each status change together with the current
        // status, read through the clicked view's context.
        list.add(Pair("初始化消息推送") { view ->
            PushUtil.initialize(true)
            PnServer.startWatching {
                MyLog.d("[Lc]::", "PnStatus onPnStatusChanged: $it，PnStatus getCurrPnStatus:${PnServer.getCurrPnStatus(view.context)}")
            }
        })
        list.add(Pair("关闭推送") {
            PushUtil.release()
        })
        list.add(Pair("发送推送") {
            PushUtil.sendMessageRequest("test message")
        })
        list.add(Pair("添加通知栏消息") {
            val appInfo = AppInfo()
            appInfo.packageName = it.context.packageName
            appInfo.appName = "智通云"
            // Runs on an IO thread and saves ten notifications. All ten share this instance's
            // notifyId, package and text; each takes its time from the clock on its own iteration.
            ThreadPlugins.runInIoThread {
                for (i in 1..10) {
                    val appNotification = AppNotification()
                    appNotification.id = null
                    appNotification.notifyId = notifyId
                    appNotification.packageName = appInfo.packageName
                    appNotification.title = "测试标题: " + appInfo.showAppName
                    appNotification.content = "测试内容: " + appInfo.showAppName
                    appNotification.iconUrl = "https://files.example/icon/sample.png"
                    appNotification.payload = "payload"
                    appNotification.resident = 0
                    appNotification.hasRead = 0
                    appNotification.time = System.currentTimeMillis()
                    appNotification.count = 2
                    ModelFactory.getNotificationModel().save(appNotification)
                }
            }
        })
        list.add(Pair("显示未读消息") {
            NotificationUtil.showNoReadNotification(it.context).subscribe(MyObserver())
        })
        list.add(Pair("所有消息通知置为未读") {
            // Reads all stored messages, marks every one unread, and writes the whole list back in
            // one batch. An empty store leads to a batch save of an empty list.
            val messageModel = ModelFactory.getMessageModel()
            val messageEntityList = messageModel.getAllMessages()
            messageEntityList.forEach { it.readStatus = MessageEntity.Constant.READ_STATUS_UNREAD }
            messageModel.batchSaveMessages(messageEntityList)
        })
        list.add(Pair("新增消息通知") {
            // Uses a fixed id, so pressing this again saves a message with the same id; what
            // happens to the duplicate is up to the message model.
            val messageEntity = MessageEntity()
            messageEntity.id = "文本消息"
            messageEntity.title = "标题 测试文本标题"
            messageEntity.document = "测试文本标题 测试文本标题测试文本标题测试文本标题测试文本标题"
            messageEntity.image = "image"
            // Sets the stop time to 100000 ms, which is 100 seconds, after the moment of the
            // click.
            messageEntity.noticeStopTime = System.currentTimeMillis() + 100000
            messageEntity.type = MessageEntity.Constant.TYPE_TEXT
            messageEntity.status = MessageEntity.Constant.STATUS_USABLE
            ModelFactory.getMessageModel().batchSaveMessages(listOf(messageEntity))
        })
        list.add(Pair("显示弹窗消息通知") {
            // Looks the message up by a fixed id. When nothing is stored under it, the query
            // returns null and no dialog appears; the next two actions work the same way.
            val messageEntity = ModelFactory.getMessageModel().queryMessage("弹窗消息通知")
            if (messageEntity != null) MessageDialogUtils.showMessageDialog(it.context, messageEntity)
        })
        list.add(Pair("显示图片消息通知") {
            val messageEntity = ModelFactory.getMessageModel().queryMessage("图片消息通知")
            if (messageEntity != null) MessageDialogUtils.showMessageDialog(it.context, messageEntity)
        })
        list.add(Pair("显示详情消息") {
            val messageEntity = ModelFactory.getMessageModel().queryMessage("详情消息")
            if (messageEntity != null) MessageDialogUtils.showMessageDialog(it.context, messageEntity)
        })
        list.add(Pair("跳转通知中心") {
            ZRouter.build("/message").navigate(it.context)
        })
        list.add(Pair("模拟启动响应消除通知栏显示") {
            // Passes the module's context and a fixed package name to the content-provider helper.
            CPVDMessageData.readNotificationMessage(context, "com.xh.arespunc")
        })
        return list
    }


}
