/*
 * Measures how long each named fragment is in the foreground per day, both per control mode and
 * across all modes. recordOnResume opens a range whose upper bound is Long.MAX_VALUE, and
 * recordOnPause closes it and adds its length to MMKV counters keyed by name, mode id and day
 * start. A range that began on an earlier day is split at that day's end, so each part goes to its
 * own day. The getters add stored time to the in-memory ranges, and reset flushes every fragment.
 * All state lives in mutableMap, and the public methods synchronize on this object.
 */
package com.zalnerex.launcher.component.utils

import android.util.Range
import com.xh.xhcore.common.util.MMKVUtil
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.ext.DAY_TIME
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.DayUtils
import com.zalnerex.launcher.db.room.entities.ControlMode

object TopFragmentTimer {

    /**
     * Fragment name to its usage ranges; an upper bound of Long.MAX_VALUE marks a range still
     * open, and readers replace it with their end time.
     */
    private val mutableMap = mutableMapOf<String, MutableList<Range<Long>>>()

    /**
     * Recomputed on each access; every counter lives in this one MMKV store.
     */
    private val mMMKVLocalCachePath
        get() = FilePath.KEEP_DIR + "/filebases/" + BaseApplication.instance.packageName + "/fragment_usage"

    @Synchronized
    private fun getFragmentKey(mode: ControlMode, fragmentName: String, currentMillis: Long): String {
        // For example, name Home with mode id 3 gives Home_3_ followed by the day-start millis, so
        // each mode's time accrues per day.
        return "${fragmentName}_${mode.modeId}_${DayUtils.floorToDayStart(currentMillis)}"
    }

    @Synchronized
    private fun getFragmentTotalKey(fragmentName: String, currentMillis: Long): String {
        // The "all" key holds the day's time regardless of mode.
        return "${fragmentName}_all_${DayUtils.floorToDayStart(currentMillis)}"
    }

    @Synchronized
    fun recordOnResume(fragmentName: String) {

        val currentMillis = System.currentTimeMillis()
        var fragmentRanges = mutableMap[fragmentName]
        if (fragmentRanges == null) {
            fragmentRanges = mutableListOf()
            mutableMap[fragmentName] = fragmentRanges
        } else if (fragmentRanges.isNotEmpty()) {
            val upper = fragmentRanges.last().upper
            // A second resume without a pause throws away the open range, so its time is never
            // counted.
            if (upper != null && upper == Long.MAX_VALUE) {//应该是不可能走进来的，这里做个保险
                MyLog.e("[Lc]::negative_screen", "出现异常记录！last 中存在一个不完整的使用时段！")
                fragmentRanges.clear()
            }
        }
        fragmentRanges.apply {
            add(Range(currentMillis, Long.MAX_VALUE))
        }
    }

    @Synchronized
    fun recordOnPause(mode: ControlMode, fragmentName: String) {
        // An unknown name means no resume was recorded, and record2Local writes nothing.
        record2Local(mode, fragmentName, mutableMap[fragmentName])
    }

    private fun record2Local(mode: ControlMode, fragmentName: String, fragmentRanges: MutableList<Range<Long>>?) {
        if (fragmentRanges == null) { return }
        val last = fragmentRanges.lastOrNull() ?: return
        if (last.upper == Long.MAX_VALUE) {
            val currentMillis = System.currentTimeMillis()
            // For example, resume at 23:50 and pause at 00:10: 23:50 to the end of the first day
            // is stored under that day, and 00:00 to 00:10 stays as the closed range for today.
            if (DayUtils.floorToDayStart(last.lower) != DayUtils.floorToDayStart(currentMillis)) {//需要分割
                val last2Range = Range(last.lower, DayUtils.roundToDayEnd(last.lower))
                val last2NewRange = Range(DayUtils.floorToDayStart(currentMillis), currentMillis)
                //1、记录之前需要先把之前的时间记录保存到本地
                val localTime = getModeLocalUsedTimeMillis(mode, fragmentName, last2Range.lower)
                // The list still holds the open range here, so it is measured up to the day's end
                // rather than to now.
                val memoryTime = getModeMemoryUsedTimeMillis(mode, fragmentName, last2Range.upper)
                putLocalUsedTimeMillis(getFragmentKey(mode, fragmentName, last2Range.lower),localTime + memoryTime)
                val totalLocalTime = getLocalUsedTimeMillis(fragmentName, last2Range.lower)
                val fKey = getFragmentTotalKey(fragmentName, last2Range.lower)
                // A null mode makes the all-modes total include this time even when the mode
                // counter is skipped.
                putLocalUsedTimeMillis(fKey, totalLocalTime + getModeMemoryUsedTimeMillis(null, fragmentName, last2Range.upper))
                //2、重新保存另一个时间点之后的使用时间
                fragmentRanges.clear()
                fragmentRanges.add(last2NewRange)

            } else {//不需要分割
                // Same day: the open range is replaced by one that ends now.
                fragmentRanges.removeLast()
                val newLast = Range(last.lower, currentMillis)
                fragmentRanges.add(newLast)
            }

            // The last range is now closed and lies within one day, so reading the counter by its
            // lower bound and writing it by its upper bound use the same key.
            val finalRange = fragmentRanges.last()
            //1、记录之前需要先把之前的时间记录保存到本地
            val localTime = getModeLocalUsedTimeMillis(mode, fragmentName, finalRange.lower)
            val memoryTime = getModeMemoryUsedTimeMillis(mode, fragmentName, finalRange.upper)
            putLocalUsedTimeMillis(getFragmentKey(mode, fragmentName, finalRange.upper),localTime + memoryTime)
            val totalLocalTime = getLocalUsedTimeMillis(fragmentName, finalRange.upper)
            val fKey = getFragmentTotalKey(fragmentName, finalRange.upper)
            // The list is then cleared, so the same time is not added again on a later pause.
            putLocalUsedTimeMillis(fKey, totalLocalTime + getModeMemoryUsedTimeMillis(null, fragmentName, finalRange.upper))
            //2、清空 last 集合
            fragmentRanges.clear()

        } else {//应该是不可能走进来的，这里做个保险
            // The last range is already closed, so nothing is stored.
            MyLog.e("[Lc]::negative_screen", "出现异常记录！last 中已经存在一个完整的使用时段！")
        }
    }

    @Synchronized
    private fun getModeMemoryUsedTimeMillis(mode: ControlMode? = null, fragmentName: String, end: Long = System.currentTimeMillis()): Long {
        // With no student-selected control mode, the in-memory time counts as zero for every
        // caller, including the all-modes total.
        val t = ModelFactory.getControlModel().getStudentSelectedControlMode() ?: return 0
        // A null mode counts for the total; a given mode counts only when it is the selected one
        // and not the none mode.
        if (mode == null || (mode.modeId == t.modeId && !mode.isNoneMode())) {
            var time = 0L
            val lst = mutableMap[fragmentName]
            if (!lst.isNullOrEmpty()) {
                for (range in lst) {
                    // An open range from 10:00 measured with end 10:05 adds five minutes; closed
                    // ranges add their own length.
                    time += if (range.upper != null && range.upper == Long.MAX_VALUE) {
                        end - range.lower
                    } else {
                        range.upper - range.lower
                    }
                }
                return time
            }
        }
        return 0
    }

    @Synchronized
    private fun getModeLocalUsedTimeMillis(mode: ControlMode, fragmentName: String, start: Long = System.currentTimeMillis()): Long {
        // The none mode is never stored, so it reads as zero without touching MMKV.
        if (mode.isNoneMode()) { return 0 }
        return MMKVUtil.getLong(
            mMMKVLocalCachePath,
            getFragmentKey(mode, fragmentName, start),
            0
        )
    }

    @Synchronized
    fun getModeTotalUsedTimeMillis(mode: ControlMode, fragmentName: String, start: Long = System.currentTimeMillis(), end: Long = System.currentTimeMillis()): Long {
        if (mode.isNoneMode()) { return 0 }
        val localUsedTime = getModeLocalUsedTimeMillis(mode, fragmentName, start)
        val memoryUsedTime = getModeMemoryUsedTimeMillis(mode, fragmentName, end)
        var totalUsedTimeMillis = localUsedTime + memoryUsedTime

        // When start and end fall on the same day, the sum is capped at DAY_TIME; for example, 23
        // h stored plus 2 h in memory is reported as DAY_TIME.
        if (DayUtils.floorToDayStart(start) == DayUtils.floorToDayStart(end) && totalUsedTimeMillis > DAY_TIME) {
            MyLog.i("[Lc]::negative_screen","getModeTotalUsedTimeMillis:totalUsedTimeMillis"
                +" 大于 DAY_TIME==>totalUsedTimeMillis=$totalUsedTimeMillis , DAY_TIME=86400000"
            )
            totalUsedTimeMillis = DAY_TIME
        }
        return totalUsedTimeMillis
    }

    @Synchronized
    private fun putLocalUsedTimeMillis(key: String, value: Long) {
        MMKVUtil.put(
            mMMKVLocalCachePath,
            key,
            value
        )
    }

    @Synchronized
    private fun getLocalUsedTimeMillis(fragmentName: String, start: Long = System.currentTimeMillis()): Long {
        return MMKVUtil.getLong(
            mMMKVLocalCachePath,
            getFragmentTotalKey(fragmentName, start),
            0
        )
    }

    @Synchronized
    fun getTotalUsedTimeMillis(fragmentName: String, start: Long = System.currentTimeMillis(), end: Long = System.currentTimeMillis()): Long {
        val localUsedTime = getLocalUsedTimeMillis(fragmentName, start)
        val memoryUsedTime = getModeMemoryUsedTimeMillis(null, fragmentName, end)
        var totalUsedTimeMillis = localUsedTime + memoryUsedTime
        if (DayUtils.floorToDayStart(start) == DayUtils.floorToDayStart(end) && totalUsedTimeMillis > DAY_TIME) {
            MyLog.i("[Lc]::negative_screen","getTotalUsedTimeMillis:totalUsedTimeMillis"
                +" 大于 DAY_TIME==>totalUsedTimeMillis=$totalUsedTimeMillis , DAY_TIME=86400000"
            )
            totalUsedTimeMillis = DAY_TIME
        }
        return totalUsedTimeMillis
    }

    @Synchronized
    fun reset(mode: ControlMode? = ModelFactory.getControlModel().getStudentSelectedControlMode()) {
        // Nothing is flushed or cleared when there is no usable mode or nothing is tracked.
        if (mode == null || mode.isNoneMode() || mutableMap.isEmpty()) {
            MyLog.e("[Lc]::negative_screen","重置失败！mode == null || mode.isNoneMode() || mutableMap.isEmpty()")
            return
        }
        mutableMap.forEach {
            // Every fragment's open range is closed and stored under the given mode; lists emptied
            // by an earlier pause store nothing.
            record2Local(mode, it.key, it.value)
        }
        mutableMap.clear()
    }
}
