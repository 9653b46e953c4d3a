/*
 * Watches for the calendar day changing while a lifecycle is alive and passes the previous and the
 * new day to a callback. onDateChange wraps the callback in a DateTimeChangeWarp that holds the
 * last seen date. It also registers a minute-tick receiver when the lifecycle is created,
 * re-checks on every resume and unregisters on destroy. Adding the observer to a lifecycle that
 * has already started still delivers onCreate, so the receiver is registered either way.
 */
package com.xh.module.taskrewardstu.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import org.joda.time.LocalDate

object DateChangeHelper {

    /**
     * 监听日期改变
     * @param context Context
     * @param lifecycle Lifecycle
     * @param initDate LocalDate
     * @param timeChange Function2<[@kotlin.ParameterName] LocalDate, [@kotlin.ParameterName] LocalDate, Unit>
     */
    fun onDateChange(
        context: Context,
        lifecycle: Lifecycle,
        initDate: LocalDate = LocalDate.now(),
        timeChange: (oldDate: LocalDate, newDate: LocalDate) -> Unit
    ) {
        val dateTimeChangeWarp = object : DateTimeChangeWarp(initDate) {
            override fun onDayChange(oldDate: LocalDate, newDate: LocalDate) {
                timeChange.invoke(oldDate, newDate)
            }
        }

        val dateChangedReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A null intent or a null action returns before any check is made.
                when (intent?.action ?: return) {
                    // Tick broadcasts arrive about once a minute, so a change of day is noticed up
                    // to a minute late while no resume happens.
                    Intent.ACTION_TIME_TICK -> dateTimeChangeWarp.checkChange()
                }
            }
        }


        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                val intentFilter = IntentFilter(Intent.ACTION_TIME_TICK)
                context.registerReceiver(dateChangedReceiver, intentFilter)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                // Resuming checks at once instead of waiting for the next tick.
                dateTimeChangeWarp.checkChange()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                context.unregisterReceiver(dateChangedReceiver)
                // Removing the observer after unregistering means a repeated destroy cannot
                // unregister the same receiver twice through this observer.
                owner.lifecycle.removeObserver(this)
            }
        })
    }

    abstract class DateTimeChangeWarp(curLocalDate: LocalDate) {

        var curLocalDate: LocalDate = curLocalDate

        abstract fun onDayChange(oldDate: LocalDate, newDate: LocalDate)

        /**
         * Any difference fires the callback, including a clock moved backwards. A jump from day N
         * to day N+3 is reported once, as (N, N+3).
         */
        fun checkChange() {
            val now = LocalDate.now()
            if (curLocalDate.isEqual(now).not()) {
                val oldDay = curLocalDate
                // The callback runs before curLocalDate is updated, so if it throws, the next
                // check reports the same change again.
                onDayChange(oldDay, now)
                curLocalDate = now
            }
        }
    }
}
