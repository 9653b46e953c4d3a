/*
 * Builds a model of control periods from curfew or class-hour responses: each obtain factory
 * copies the two disable-until timestamps, resolves a ControlStatus and fills dayRanges with
 * DayRange objects holding weekday numbers and TimeRange millisecond spans. Status is resolved
 * when the object is built and again on every read of controlStatus, so once the pause test stops
 * passing, the stored status shows again. DayRange.dayFormat and TimeRange.timeFormat turn this
 * data into display text of weekday spans and HH:mm-HH:mm.
 */
package com.zalnerex.launcher.control.v2.data

import com.zalnerex.launcher.common.data.entity.AppDetailBean
import com.zalnerex.launcher.common.data.entity.CurfewTime
import com.zalnerex.launcher.data.util.DayUtils
import com.zaze.utils.date.DateUtil

/**
 * 管控时间数据
 */
class ControlTimeEntity {

    var title: String? = null

    /**
     * Each read re-checks both timestamps: PAUSE_CONTROL is reported while getCloseTemporaryTime
     * returns a positive value, and the stored field is returned otherwise.
     */
    var controlStatus: ControlStatus = ControlStatus.CLOSE_CONTROL
        get() {
            //时间没到 显示为 临时解禁
            return if (PersonControlStateEnum.getCloseTemporaryTime(0, personDisableUntil, disableUntil) > 0) {
                ControlStatus.PAUSE_CONTROL
            } else {
                field
            }
        }
    var dayRanges = ArrayList<DayRange>()

    var disableUntil = 0L
    var personDisableUntil = 0L

    var hideDetail: Boolean = false

    /**
     * 节假日后是否自动生效，true 开启
     */
    var holidayAutoCancel: Boolean = false


    companion object {
        /**
         * 获取默认的夜禁
         */
        fun obtain(curfew: CurfewTime.Curfew): ControlTimeEntity {
            // A curfew yields one DayRange whose daysOfWeek stays null, so its dayFormat returns
            // null and only the single begin-end TimeRange carries data.
            val controlTimeEntity = ControlTimeEntity()
            controlTimeEntity.disableUntil = curfew.disableUntil
            controlTimeEntity.personDisableUntil = curfew.personDisableUntil
            controlTimeEntity.controlStatus =
                formatStatus(curfew.status, controlTimeEntity.disableUntil, controlTimeEntity.personDisableUntil)
            val dayRange = DayRange()
            dayRange.timeRanges.add(TimeRange(curfew.beginTime, curfew.endTime))
            controlTimeEntity.dayRanges.add(dayRange)
            return controlTimeEntity
        }

        /**
         * 根据返回数据构造类型
         */
        fun obtain(classCurfew: CurfewTime.ClassCurfew): ControlTimeEntity {
            // Reuses the curfew factory, so timestamps, status and the single range come from
            // classCurfew.curfew; only the title is added.
            val controlTimeEntity = obtain(classCurfew.curfew)
            controlTimeEntity.title = classCurfew.className
            return controlTimeEntity
        }

        /**
         * 课时管控
         */
        fun obtain(detailDTO: AppDetailBean.DetailDTO): ControlTimeEntity {
            val controlTimeEntity = ControlTimeEntity()
            controlTimeEntity.title = detailDTO.className
            // A null disableUntil becomes 0L, and a null configs list leaves dayRanges empty.
            controlTimeEntity.disableUntil = detailDTO.disableUntil ?: 0L
            controlTimeEntity.personDisableUntil = detailDTO.personDisableUntil
            controlTimeEntity.controlStatus =
                formatStatus(detailDTO.status, controlTimeEntity.disableUntil, controlTimeEntity.personDisableUntil)
            detailDTO.configs?.forEach { config ->
                controlTimeEntity.dayRanges.add(DayRange.obtain(config))
            }
            controlTimeEntity.holidayAutoCancel = detailDTO.isHolidayAutoCancel
            return controlTimeEntity
        }

        /**
         * Applies the same test as the controlStatus getter at build time, so the stored field
         * itself can hold PAUSE_CONTROL; otherwise the raw code goes through ControlStatus.obtain.
         */
        private fun formatStatus(status: Int, disableUntil: Long, personDisableUntil: Long): ControlStatus {
            //时间没到 显示为 临时解禁
            return if (PersonControlStateEnum.getCloseTemporaryTime(0, personDisableUntil, disableUntil) > 0) {
                ControlStatus.PAUSE_CONTROL
            } else {
                ControlStatus.obtain(status)
            }


        }
    }


    override fun toString(): String {
        return "ControlTimeEntity(title=$title, controlStatus=$controlStatus, dayRanges=$dayRanges, disableUntil=$disableUntil)"
    }


    class DayRange {
        var daysOfWeek: List<Int>? = null
        var timeRanges = ArrayList<TimeRange>()
        fun dayFormat(): String? {

            /**
             * 升序排列
             */
            val dayOfWeeks = daysOfWeek?.sorted()
            if (dayOfWeeks.isNullOrEmpty()) {
                return null
            }


            // Splits the sorted days into runs of consecutive numbers, since weekIndex grows
            // whenever a day is more than one past the previous one. For days [1,2,3,5,7] the runs
            // are [1,2,3], [5] and [7], giving 周一至周三、周五、周日. Repeated days stay in one run because
            // their difference is 0.
            val dayMap = mutableMapOf<Int, MutableList<Int>>()
            var weekIndex = 1
            var lastDay = 0
            dayOfWeeks.forEach {
                if (it - lastDay > 1) {
                    weekIndex++
                }
                lastDay = it
                dayMap.getOrPut(weekIndex) {
                    mutableListOf()
                }.add(it)
            }

            val intLists = mutableListOf<List<Int>>()
            dayMap.values.forEach { list ->
                if (!list.isNullOrEmpty()) {
                    intLists.add(list)
                }
            }

            // Runs are joined with 、 in ascending order, because mutableMapOf keeps insertion
            // order.
            var dayRangeFormat = ""
            intLists.forEach {
                dayRangeFormat = dayRangeFormat + if (dayRangeFormat.isNotEmpty()) {
                    "、" + buildDayStr(it)
                } else {
                    buildDayStr(it)
                }
            }


            return dayRangeFormat
        }

        private fun buildDayStr(days: List<Int>): String {
            if (days.isNullOrEmpty()) {
                return ""
            }
            // One day shows alone, two are listed with 、, and three or more show only the first
            // and last joined by 至, which holds because each run is consecutive.
            return when (days.size) {
                1 -> getDayOfWeek(days[0])
                2 -> "${getDayOfWeek(days[0])}" + "、" + "${getDayOfWeek(days[days.size - 1])}"
                else -> "${getDayOfWeek(days[0])}" + "至" + "${getDayOfWeek(days[days.size - 1])}"
            }
        }

        private fun getDayOfWeek(weekInt: Int): String {
            // Expects 1 for Monday through 7 for Sunday; any other number indexes outside
            // weekTextArray and throws.
            return weekTextArray[weekInt - 1]
        }


        override fun toString(): String {
            return "DayRange(daysOfWeek=$daysOfWeek, timeRanges=$timeRanges)"
        }


        companion object {

            private var weekTextArray = arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")
            fun obtain(configs: AppDetailBean.Configs): DayRange {
                val dayRange = DayRange()
                dayRange.daysOfWeek = configs.days
                //获取当天的0时，因为管控时间段为每分钟记录，
                val currentDayMillis = DayUtils.floorToDayStart(System.currentTimeMillis())
                // Each period is placed on today's day start, so TimeRange holds absolute
                // milliseconds.
                configs.periods?.forEach {
                    dayRange.timeRanges.add(TimeRange.obtain(currentDayMillis, it))
                }
                return dayRange
            }
        }
    }

    class TimeRange(val startTime: Long, val endTime: Long) {

        fun timeFormat(): String {
            return "${DateUtil.timeMillisToString(startTime, "HH:mm")}-${DateUtil.timeMillisToString(endTime, "HH:mm")}"
        }
        override fun toString(): String {
            return "TimeRange(startTime=$startTime, endTime=$endTime)"
        }
        companion object {
            fun obtain(dayTimeMillis: Long, periods: AppDetailBean.Periods): TimeRange {
                // start and end are minutes from dayTimeMillis: start 480 adds 480 × 60,000 =
                // 28,800,000 ms, eight hours later.
                return TimeRange(startTime = dayTimeMillis + periods.start * 60 * 1000L, dayTimeMillis + periods.end * 60 * 1000L)
            }
        }
    }


}
