/*
 * Handles the launcher's own show and remove broadcasts for stored app notifications. onReceive
 * reads an id and package name from the extras and looks the record up through the notification
 * model on an IO thread. It then either displays the record through NotificationUtil or cancels it
 * by id. The companion registers a new receiver instance for both actions at runtime.
 */
package com.zalnerex.launcher.message.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver

/**
 *
 *  描述：应用级别通知广播接收者
 *
 */

class AppNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Intents without extras are dropped. A missing notification_id reads as 0 and a missing
        // package_name as null, and both are still passed to the lookup.
        val bundle = intent?.extras ?: return
        val notificationId = bundle.getLong("notification_id")
        val packageName = bundle.getString("package_name")
        val action = intent.action
        MyLog.d("[Lc]::Debug", "AppNotificationReceiver >> $action: $packageName, $notificationId")
        // The model lookup runs off the calling thread. When no record matches, the work ends
        // without showing or cancelling anything.
        ThreadPlugins.runInIoThread {
            val notification = ModelFactory.getNotificationModel().getNotification(packageName, notificationId)
            if (notification == null) {
                MyLog.d("[Lc]::Debug", "AppNotificationReceiver： 未找到对应通知")
                return@runInIoThread
            }
            if (action == "com.zalnerex.launcher.app.notification.show") {
                NotificationUtil.showNotificationByRx(context, notification)
                    .subscribe(MyObserver())
            } else if (action == "com.zalnerex.launcher.app.notification.remove") {
                // The stored id is narrowed with toInt because cancel takes an Int. An intent with
                // any other action is ignored.
                NotificationUtil.cancel(context, notification.id.toInt())
            }
        }
    }

    companion object {

        fun registerReceiver(context: Context) {
            val notificationReceiver = AppNotificationReceiver()
            val notificationIntentFilter = IntentFilter()
            notificationIntentFilter.addAction("com.zalnerex.launcher.app.notification.show")
            notificationIntentFilter.addAction("com.zalnerex.launcher.app.notification.remove")
            context.registerReceiver(notificationReceiver, notificationIntentFilter)
        }
    }
}
