/*
 * Schedules re-checks of long-term app controls at every begin and end moment of the control
 * periods. processPeriods groups the periods into an ascending map keyed by their raw begin and
 * end times. The looper task's calculateNextDelay waits for the next key whose moment today has
 * not passed yet. run then notifies each package listed under that key and posts a refresh event.
 * notifyControlChanged restarts this cycle, and getLongTime separately finds the period that
 * currently or next affects one package.
 */
package com.zalnerex.launcher.control

import com.google.gson.Gson
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.data.entity.LongTimeAndNightForbid.LongTime
import com.zalnerex.launcher.common.event.EventObject
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.control.data.ControlRepository
import com.zalnerex.launcher.data.util.DayUtils
import com.zalnerex.launcher.data.util.plugins.LooperTask
import com.zalnerex.launcher.data.util.plugins.TaskPlugins
import com.zalnerex.service.control.time.TimeControlManager
import com.zalnerex.service.date.DateUtil

import java.util.TreeMap

import org.greenrobot.eventbus.EventBus

/**
 * 长期管控管理器
 */
object LongTimeManager {
    /**
     * key is set by calculateNextDelay and read by the following run, so each run handles the time
     * point its delay waited for; it starts at 0.
     */
    private val longTimeRunnable: LooperTask = object : LooperTask() {
        private var longTimeTreeMap: Map<Long, ArrayList<LongTime>>? = null
        private var key:Long = 0
        override fun run() {
            MyLog.i("[Lc]::Control", "通知长期管控状态发生变化!")
            val treeMap = processPeriods()
            val array = treeMap[key]
            if (array.isNullOrEmpty()) {
                MyLog.w("[Lc]::Control", "长期管控应用列表数据为空!")
            } else {
                for (longTime in array) {
                    TimeControlManager.notifyTimeControlChanged(
                        BaseApplication.getInstance(),
                        "LongTimeControl",
                        longTime.packageName
                    )
                }
            }
            // This stored map is the one calculateNextDelay chooses the next key from.
            longTimeTreeMap = treeMap
            EventBus.getDefault().post(EventObject.RefreshTimeControl)
        }

        override fun calculateNextDelay(): Long {
            val now = System.currentTimeMillis()
            val keys: Set<Long>? = longTimeTreeMap?.keys
            val findFirstTimeInfo = executed
            if (!findFirstTimeInfo) {
                // 尚未执行过，立即执行
                return 0
            }
            if (keys.isNullOrEmpty()) {
                MyLog.i("[Lc]::Control", "长期管控数据为空！下次检测长期管控状态为今天结束！")
                return DayUtils.roundToDayEnd(now) - System.currentTimeMillis()
            }

            var nextWorkMillis: Long = 0
            // Keys come in ascending order and each is mapped by transTimeZoneFrom8 and
            // transTodayMillis onto today, so the first not yet passed is the nearest; e.g. points
            // at 08:00 and 18:00 with now 12:00 pick 18:00.
            for (millis in keys) {
                val beginMillis7 = DateUtil.transTodayMillis(DateUtil.transTimeZoneFrom8(millis))
                if (now <= beginMillis7) {
                    key = millis
                    nextWorkMillis = beginMillis7
                    break
                }
            }
            if (nextWorkMillis == 0L) { // 取第二天最前面的时间
                // When every moment today has passed, the earliest key is reused one day (86400000
                // ms) later, e.g. 08:00 tomorrow when it is 19:00 now.
                val millis = keys.first()
                key = millis
                nextWorkMillis =
                    DateUtil.transTodayMillis(DateUtil.transTimeZoneFrom8(millis)) + 86400000L
            }
            MyLog.i(
                "[Lc]::Control", "下次检测长期管控状态 : ${DateUtil.timeMillisToString(nextWorkMillis, "yyyy年MM月dd日 HH:mm")}"
            )
            // The delay is at least 10 seconds, so a moment just reached is not rerun immediately.
            return (nextWorkMillis - System.currentTimeMillis()).coerceAtLeast(10 * 1000L)
        }

        override fun initialDelay(): Long {
            return 0L
        }
    }

    /**
     * 通知长期管控模式发生变化
     */
    fun notifyControlChanged() {
        // Removing before adding restarts the task, and initialDelay 0 makes it run at once with
        // fresh data.
        TaskPlugins.removeLooperTask(longTimeRunnable)
        TaskPlugins.addLooperTask(longTimeRunnable)
    }

    /**
     * 处理长期管控数据
     */
    private fun processPeriods(isForceRefresh: Boolean = false): Map<Long, ArrayList<LongTime>> {
        val periods = getPeriods(isForceRefresh)
        MyLog.w("[Lc]::Control", "获取长期管控数据列表:" + periods?.size)
        if (periods.isNullOrEmpty()) {
            return emptyMap()
        }
        val treeMap = TreeMap<Long, ArrayList<LongTime>>()// 按照时间升序排列
        for (longTime in periods) {
            val rawBeginTime = longTime.rawBeginTime
            val rawEndTime = longTime.rawEndTime
            // Each period is listed under both its raw begin and raw end time, so its package is
            // notified when it starts and when it ends; equal times put it twice under one key.
            flatLongTime(rawBeginTime, longTime, treeMap)
            flatLongTime(rawEndTime, longTime, treeMap)
        }
        return treeMap
    }

    /**
     * 按时间点归类长期管控数据
     */
    private fun flatLongTime(
        key: Long,
        longTime: LongTime,
        maps: TreeMap<Long, ArrayList<LongTime>>
    ) {
        val list = maps[key]
        if (list == null) {
            maps[key] = arrayListOf(longTime)
        } else {
            list.add(longTime)
        }
    }

    /**
     * 获取长期管控数据列表
     */
    fun getPeriods(ignoreCache: Boolean = false): List<LongTime>? {
        return ControlRepository().getLongTimeAndNightForbid(ignoreCache)?.periods
    }

    /**
     * 获取最近一条长期管控数据
     *
     * @return  返回最近一条数据，没有返回null
     */
    fun getLongTime(packageName: String, curTimeMillis: Long = System.currentTimeMillis()): LongTime? {
        val periods = getPeriods()
        if (periods.isNullOrEmpty()) {
            MyLog.w("[Lc]::Control", "获取长期管控数据periods为空！！！")
            return null
        }
        MyLog.w("[Lc]::Control", "periods=${Gson().toJson(periods)}")
        var lastLongTime: LongTime? = null
        for (longTime in periods) {
            // Package names match case-insensitively.
            if (!packageName.equals(longTime.packageName, true)) {
                continue
            }
            val beginTime = longTime.beginTime
            // Bounds are strict: at exactly beginTime or endTime the period neither matches here
            // nor counts as upcoming below; the first containing period returns at once.
            if (curTimeMillis > beginTime && curTimeMillis < longTime.endTime) {
                MyLog.i("[Lc]::Control", "存在长期管控数据: $longTime")
                return longTime
            }
            if (beginTime > curTimeMillis && (null == lastLongTime || beginTime < lastLongTime.beginTime)) {
                lastLongTime = longTime // 取最近一条
                continue
            }
        }
        // 存在需要提前提醒的时段，则返回数据
        if (null != lastLongTime && lastLongTime.getForwardMinute(curTimeMillis) > 0) {
            MyLog.i("[Lc]::Control", "存在需要提前提醒长期管控时段: $lastLongTime")
            return lastLongTime
        }
        MyLog.w("[Lc]::Control", "获取长期管控数据没有找到！包名：$packageName")
        return null
    }
}
