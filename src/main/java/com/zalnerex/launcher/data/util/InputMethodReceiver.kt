package com.zalnerex.launcher.data.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.zalnerex.launcher.component.MyLog

/** Notes each switch of the input method (registered at start on the devices that need it). */
class InputMethodReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_INPUT_METHOD_CHANGED) {
            MyLog.i("[Lc]::InputMethod", "input method changed: ${intent.getStringExtra("input_method_id")}")
        }
    }

    companion object {
        fun createIntentFilter() = IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED)
    }
}
