/*
 * Schedules a wall-clock wakeup alarm that fires a broadcast with PushAlarmReceiver.ACTION at a
 * given time. It picks the strongest scheduling call the running API level offers. One
 * PendingIntent is created lazily per instance and reused, so a later call replaces the earlier
 * alarm instead of adding another.
 */
package com.zalnerex.message.sdk.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import com.zalnerex.message.utils.PnLog

import java.util.Date

/**
 * Alarm工具类,提供了多种方式来跟新AlarmManager
 * */
class AlarmWalkman {

    /**
     * Cached broadcast PendingIntent, built on the first wakeup and reused afterwards.
     */
    private var pendingIntent: PendingIntent? = null

    /**
     * 设置闹钟,到nextWakeupTime时间点后拉起应用
     * */
    fun wakeup(context: Context?, nextWakeupTime: Long) {
        PnLog.v("PnMessage[]", "AlarmWakeup wakeup set Next ${Date(nextWakeupTime)}}")
        val manager = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        if (manager != null) {
            if (pendingIntent == null) {
                val requestCode = 11
                pendingIntent = PendingIntent.getBroadcast(
                    context, requestCode, Intent(PushAlarmReceiver.ACTION), 0
                )
            }
            // API 23 and up uses the idle-allowed exact call so the alarm still fires in Doze, 19
            // to 22 uses setExact, and older releases fall back to set.
            if (Build.VERSION.SDK_INT >= 23) { //版本23已经开始低电量模式
                manager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP, nextWakeupTime, pendingIntent!!
                )
            } else if (Build.VERSION.SDK_INT >= 19) {
                manager.setExact(AlarmManager.RTC_WAKEUP, nextWakeupTime, pendingIntent!!)
            } else {
                manager.set(AlarmManager.RTC_WAKEUP, nextWakeupTime, pendingIntent!!)
            }
        } else {
            PnLog.v("PnMessage[]", "AlarmWakeup ALARM_SERVICE is null")
        }
    }
}
