/*
 * Handles the click and dismiss broadcasts for launcher notifications, using a long id extra to
 * identify each one. The companion builds the PendingIntents that carry the id and registers a
 * receiver for both actions. onReceive looks the id up in the notification model and marks the
 * entry read. On a click, it launches the notification's package if the launch policy allows it.
 * Any throwable raised synchronously in onReceive is printed and swallowed.
 */
package com.zalnerex.launcher.message.notification

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import com.zalnerex.launcher.common.config.LaunchActivityPolicy
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.widget.CustomToast
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.message.R
import com.zaze.utils.JsonUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class NotificationStateChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            return
        }
        try {
            // A missing extra yields -1, so intents without an id stop at the check below.
            val id = intent.getLongExtra(ID, -1)
            if (id < 0) {
                return
            }
            val action = intent.action
            MyLog.i("[Lc]::Debug", "notification: $action, $id")
            val notificationModel = ModelFactory.getNotificationModel()
            // Unknown ids end handling here without marking anything read.
            val model = notificationModel.search(id) ?: return
            // This runs before the action is checked, so both click and cancel mark the
            // notification read.
            notificationModel.read(model)
            if (ACTION_CLICK == action) {
                if (LaunchActivityPolicy.isCalleeSecure(model.packageName)) {
                    val bundle = Bundle()
                    bundle.putString("payload", JsonUtil.objToJson(model))
                    // A new scope is created for each click and not kept, so the launch work runs
                    // on the main thread after onReceive has returned.
                    val scope = CoroutineScope(Dispatchers.Main)
                    scope.launch {
                        // Every value emitted by checkAppLaunch starts the app. If the check flow
                        // fails, the catch shows the error message as a toast and nothing is
                        // launched.
                        ApplicationManager.getAppNameHasDefault(model.packageName, model.packageName)
                            .let {name->
                                ModelFactory.getViewPageModel().checkAppLaunch(model.packageName, name)
                                    .catch {e-> CustomToast.showToast(e.message)}
                                    .collect { ApplicationManager.startZalneRexApp(context, name, model.packageName)
                                    }
                            }
                    }
                } else {
                    MyLog.i(
                        "[Lc]::Error", "notification click: $id, disallow launch activity: " + model.packageName
                    )
                    // A refused package only gets a toast; the notification has already been
                    // marked read.
                    CustomToast.showErrorToast(R.string.message_disallow_launch_activity)
                }
                MyLog.i("[Lc]::Debug", "notification click: $id")
            } else if (ACTION_CANCEL == action) {
                MyLog.i("[Lc]::Debug", "notification cancel: $id")
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }

    }

    companion object {
        private const val ACTION_CLICK = "edm.intent.action.notification_click"
        private const val ACTION_CANCEL = "edm.intent.action.notification_cancel"
        private const val ID = "id"
        fun registerReceiver(context: Context) {
            val receiver = NotificationStateChangeReceiver()
            val intentFilter = IntentFilter()
            intentFilter.addAction(ACTION_CANCEL)
            intentFilter.addAction(ACTION_CLICK)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From Android 13, RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from
                // this app.
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(receiver,intentFilter )
            }
        }

        fun createContentIntent(context: Context, id: Long): PendingIntent {
            return PendingIntent.getBroadcast(
                context,
                id.toInt(),
                createClickIntent(id),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        fun createClickIntent(id: Long): Intent {
            return Intent(ACTION_CLICK).putExtra(ID, id)
        }

        fun createDeleteIntent(context: Context, id: Long): PendingIntent {
            val intent = Intent(ACTION_CANCEL)
            intent.putExtra(ID, id)
            // This uses the same request-code scheme as the click intent. Click and delete intents
            // differ by action, so they do not replace each other.
            return PendingIntent.getBroadcast(context, id.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
    }
}
