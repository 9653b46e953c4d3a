/*
 * Forwards connectivity-change broadcasts to PushCore.onNetworkChange as a single enabled flag
 * taken from PushUtils.getNetworkType.
 */
package com.zalnerex.message.sdk.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.zalnerex.message.sdk.PushCore
import com.zalnerex.message.utils.PushUtils

/**
 * 注册WIFI的监听广播
 * */
class PushWifiReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        context?.apply {
            // With a null context the broadcast is ignored and no change is reported.
            PushCore.onNetworkChange(PushUtils.getNetworkType(this).isEnable())
        }
    }

    /**
     * 动态注册：WIFI变化广播
     * */
    fun register(context: Context) {
        val intentFilter = IntentFilter()
        //监听网络状态变化
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        //在AndroidManifest.xml中注册的BroadcastReceiver不能接收此类广播事件，必须使用动态注册才能接收
        context.registerReceiver(PushWifiReceiver(), intentFilter)
    }

}
