/*
 * Abstract broadcast receiver that subclasses extend to react to the Home key. register listens
 * for the close-system-dialogs broadcast, onReceive reads its reason extra, and only the home-key
 * reason reaches onHomeKeyDown. Call register before expecting callbacks, and call
 * unregisterReceiver when done.
 */
package com.zalnerex.launcher.component.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

abstract class SystemReceiver : BroadcastReceiver(){
    companion object {
        private const val SYSTEM_DIALOG_REASON_KEY = "reason"
        private const val SYSTEM_DIALOG_REASON_GLOBAL_ACTIONS = "globalactions"
        private const val SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps"
        private const val SYSTEM_DIALOG_REASON_HOME_KEY = "homekey"
        private const val SYSTEM_DIALOG_REASON_ASSIST = "assist"
        private const val SYSTEM_DIALOG_REASON_SCREENSHOT = "screenshot"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A missing intent or extra gives an empty reason, which matches no constant, so nothing
        // fires.
        val reason = intent?.getStringExtra(SYSTEM_DIALOG_REASON_KEY) ?: ""
        if (reason == SYSTEM_DIALOG_REASON_HOME_KEY) {
            onHomeKeyDown()
        }
    }

    abstract fun onHomeKeyDown()

    fun register(context: Context) {
        val filter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        context.registerReceiver(this, filter)
    }

    fun unregisterReceiver(context: Context) {
        try {
            context.unregisterReceiver(this)
        }catch (e : Exception){
        }
    }


}
