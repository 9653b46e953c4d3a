/*
 * Receives push broadcasts for one action, unwraps a two-level JSON payload with Gson and hands
 * the user id, message type and message to a listener. The companion keeps one shared receiver
 * instance. It builds that instance on the first register call and registers it on the application
 * context. Unregistering drops the instance, so the next register builds a new one. Instances made
 * with the no-argument constructor get their action and listener from overridable getters the
 * first time onReceive runs.
 */
package com.pribelio.push.receive

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.pribelio.push.receive.bean.PushMsgBean
import com.pribelio.push.receive.bean.PushWrapBean
import com.pribelio.push.receive.listener.IPushReceiverEventListener

/**
 * description: 标准广播接收器
 */
open class PlatformPushBroadcastReceiver : BroadcastReceiver {
    private var filterAction: String? = null
    private var listener: IPushReceiverEventListener? = null

    companion object {
        private var pushBroadcastReceiver: PlatformPushBroadcastReceiver? = null

        fun registerPushReceiver(
            context: Context,
            action: String,
            listener: IPushReceiverEventListener
        ) {
            // Only the first call builds the instance. Later calls keep its stored action and
            // listener but still register a filter for the new action.
            if (pushBroadcastReceiver == null) {
                pushBroadcastReceiver = PlatformPushBroadcastReceiver(action, listener)
            }
            val broadcastFilter = IntentFilter()
            broadcastFilter.addAction(action)
            try {
                // From API 33 the receiver is registered as not exported, so it takes only
                // broadcasts from this app. Older versions use the two-argument overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.applicationContext.registerReceiver(
                        pushBroadcastReceiver, broadcastFilter, Context.RECEIVER_NOT_EXPORTED
                    )
                } else {
                    context.applicationContext.registerReceiver(
                        pushBroadcastReceiver, broadcastFilter
                    )
                }
            } catch (e: Exception) {
                // A failed registration is only printed, and the caller is not told.
                e.printStackTrace()
            }
        }

        fun unregisterPushReceiver(context: Context) {
            if (null != pushBroadcastReceiver) {
                try {
                    context.applicationContext.unregisterReceiver(
                        pushBroadcastReceiver
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The field is cleared even if unregistering threw.
                pushBroadcastReceiver = null
            }
        }
    }

    constructor()

    constructor(filterAction: String, listener: IPushReceiverEventListener) {
        this.filterAction = filterAction
        this.listener = listener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (null != intent && null != context) {
            val actStr = intent.action
            // The getters are asked only while the field is blank or null. A non-null result stays
            // cached for later broadcasts.
            if (filterAction.isNullOrBlank()) {
                filterAction = this.getFilterAction()
            }
            if (null == listener) {
                listener = this.getPushReceiverListener()
            }
            // Broadcasts that don't match the configured action are handed to subclasses
            if (filterAction.isNullOrBlank() || filterAction != actStr || null == listener) {
                onReceivePayload(context, intent)
                return
            }
            val bundle = intent.extras
            if (null != bundle) {
                // The payload JSON is stored in the extras under the action string itself as the
                // key.
                val payloadJson = bundle.getString(filterAction)
                var pushWrapBean: PushWrapBean? = null
                val gson: Gson =
                    GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create()
                try {
                    // If this outer parse fails, pushWrapBean stays null and the listener is not
                    // called.
                    pushWrapBean = gson.fromJson<PushWrapBean>(
                        payloadJson,
                        PushWrapBean::class.java
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (null != pushWrapBean) {
                    var pushMsgBean: PushMsgBean? = null
                    try {
                        // The wrapper's payload is a JSON string of its own. If this parse fails,
                        // the listener still gets userId, with null type and message.
                        pushMsgBean = gson.fromJson<PushMsgBean>(
                            pushWrapBean.payload,
                            PushMsgBean::class.java
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    listener?.onReceiverMsg(
                        context, pushWrapBean.userId,
                        pushMsgBean?.msgType, pushMsgBean?.selfMsg
                    )
                }
            }
        }
    }

    open fun getFilterAction() : String? {
        return null
    }

    open fun getPushReceiverListener(): IPushReceiverEventListener? {
        return null
    }

    /**
     * Does nothing by default, so unmatched broadcasts are dropped unless a subclass overrides it.
     */
    open fun onReceivePayload(context: Context?, intent: Intent?) {}
}
