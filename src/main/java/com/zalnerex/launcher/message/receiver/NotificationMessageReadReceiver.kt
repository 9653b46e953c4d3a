/*
 * Listens for a "message read" broadcast and marks notifications as read on an IO thread. It then
 * refreshes the unread red point. registerReceiver attaches a fresh instance with a filter for the
 * single action. onReceive drops the broadcast unless it has a context, extras, that action and a
 * non-empty package name. It then chooses between reading one notification and reading all of the
 * package's notifications.
 */
package com.zalnerex.launcher.message.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.message.notification.NotificationUtil
import com.zalnerex.launcher.message.util.MessageManager

class NotificationMessageReadReceiver: BroadcastReceiver() {
    companion object {
        private const val TAG = "NotificationMessageReadReceiver"
        fun registerReceiver(context: Context) {
            // Each call registers another instance, so two calls would handle every broadcast
            // twice.
            context.registerReceiver(NotificationMessageReadReceiver(), createIntentFilter())
        }

        private fun createIntentFilter(): IntentFilter {
            return IntentFilter().apply {
                addAction("com.zalnerex.cpvd.notification.message.read")
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            return
        }
        val bundle = intent.extras ?: return
        val action = intent.action

        if (action != "com.zalnerex.cpvd.notification.message.read") {
            return
        }
        val packageName = bundle.getString("packageName") ?: return
        // getLong yields 0 when "notifyId" is absent, which sends the request to the readAll
        // branch below.
        val id = bundle.getLong("notifyId")
        if (packageName.isNullOrEmpty()) {
            return
        }
        MyLog.d("[Lc]::Debug", "$TAG >> $action: $packageName, $id")

        ThreadPlugins.runInIoThread {
            // For example, id 5 looks up that notification, while id 0 or -1 skips the lookup and
            // reads everything for packageName; an id with no stored match also falls back to
            // readAll.
            val notification = if (id > 0) {
                ModelFactory.notificationModel.getNotification(packageName, id)
            } else {
                null
            }
            if (notification != null) {
                ModelFactory.notificationModel.read(notification)
                // toInt keeps only the low 32 bits of the stored id, which is the id the system
                // notification is cancelled by.
                NotificationUtil.cancel(BaseApplication.instance, notification.id.toInt())
            } else {
                ModelFactory.notificationModel.readAll(packageName)
            }
            // Runs after either branch so the red point matches the updated read state.
            MessageManager.refreshRedPoint()
        }
    }
}
