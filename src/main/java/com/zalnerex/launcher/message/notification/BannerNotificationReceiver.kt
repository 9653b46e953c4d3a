/*
 * Receives banner broadcasts on its one registered action and forwards them to NotificationUtil. A
 * remove_notification extra cancels that id; otherwise a show_notification parcel is displayed and
 * subscribed with MyObserver.
 */
package com.zalnerex.launcher.message.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.provider.utils.notification.XhNotification

/**
 *
 *  描述：Banner通知广播接收者
 *
 */
class BannerNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val bundle = intent?.extras ?: return
        // Removal is checked first, so an intent carrying both extras only cancels. A value of the
        // wrong type reads as -1.
        if (bundle.containsKey("remove_notification")) { // 移除通知
            val notificationID = bundle.getInt("remove_notification", -1)
            MyLog.d("[Lc]::Debug", "收到移除通知广播 : $notificationID")
            NotificationUtil.cancel(context, notificationID)
        } else if (bundle.containsKey("show_notification")) { // 展示通知
            val notification: XhNotification =
                bundle.getParcelable("show_notification") ?: return
            NotificationUtil.showNotification(context, notification).subscribe(MyObserver()
            )
        }
    }

    companion object {

        /**
         * Each call registers a new receiver instance for the single banner action.
         */
        fun registerReceiver(context: Context) {
            val notificationReceiver = BannerNotificationReceiver()
            val notificationFilter = IntentFilter()
            notificationFilter.addAction("com.zalnerex.launcher.send_banner_notification")
            context.registerReceiver(notificationReceiver, notificationFilter)
        }
    }
}
