/*
 * Emits the wall-clock time on each minute boundary through a shared flow that replays the latest
 * value to new collectors. Nothing is emitted until start is called, and calling it again cancels
 * the earlier loop.
 */
package com.zalnerex.launcher.component.utils

import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive

object ClockUtil {

    private var job: Job? = null

    private val _clockTime: MutableSharedFlow<Long> = MutableSharedFlow(1)

    private val clockTime: Flow<Long> = _clockTime

    fun getClockTime() = clockTime

    //每分钟抛出当前时间的毫秒数
    fun start() {
        job?.cancel()
        job = ThreadPlugins.myScope.launchInMulti {
            while (this.isActive) {
                val currentMill = System.currentTimeMillis()
                _clockTime.emit(currentMill)
                // Sleeps until the next whole minute: at 45300 ms past a minute, currentMill %
                // 60000 is 45300, so it waits 14700 ms.
                delay(60 * 1000 - currentMill % (60 * 1000))
            }
        }
    }

}
