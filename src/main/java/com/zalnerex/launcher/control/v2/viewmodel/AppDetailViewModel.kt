/*
 * Backs an app detail screen for a class. It loads the app's control settings, turns each config's
 * merged periods and weekday list into display text, derives day sets, and sends control switch
 * changes. Loading and switching go through ControlRepository and report through appDetailInfo,
 * changeStatusResponse and showMessage. dealConfigData changes the passed configs in place: it
 * sets forbidText and weekText and sorts each days list. getWeekStr relies on receiving those days
 * already sorted.
 */
package com.zalnerex.launcher.control.v2.viewmodel

import android.app.Application
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.AppDetailBean
import com.zalnerex.launcher.common.data.entity.ControlSwitchResponse
import com.zalnerex.launcher.control.data.ControlRepository
import com.zalnerex.launcher.control.v2.utils.DateTimeUtils
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.entity.ControlSwitchRequest
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import java.util.LinkedHashSet

class AppDetailViewModel(application: Application) : AbsAndroidViewModel(application) {

    private val controlRepository = ControlRepository()

    val appDetailInfo = MutableLiveData<AppDetailBean>()

    val changeStatusResponse = MutableLiveData<ControlSwitchResponse?>()

    /**
     * Index 0 is blank so weekday numbers 1 to 7 map directly to Monday through Sunday. Any day
     * outside 0 to 7 would throw on lookup.
     */
    private val weekStrList = mutableListOf<String>().apply {
        add("")
        add("周一")
        add("周二")
        add("周三")
        add("周四")
        add("周五")
        add("周六")
        add("周日")
    }

    fun loadAppDetailInfo(classId: Long, packageName: String) {
        controlRepository.getAppDetailsControlInfo(classId, packageName)
            .subscribe(object : MyObserver<AppDetailBean>(compositeDisposable) {
                override fun onNext(result: AppDetailBean) {
                    super.onNext(result)
                    appDetailInfo.set(result)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showMessage.set(e.message)
                }
            })
    }

    /**
     * Returns true when the day counts summed over all configs reach 7, and a day repeated in
     * several configs counts each time. Example: configs with days [1,2,3] and [4,5,6,7] sum to 7,
     * giving true.
     */
    fun dealConfigData(configs: List<AppDetailBean.Configs>): Boolean {
        var hasAllDaySwitch = false
        var checkDaysNum = 0

        for (config in configs) {
            val mergedPeriods = config.mergedPeriods
            checkDaysNum += config.days?.size ?: 0
            // Configs with no merged periods keep their existing forbidText. Otherwise the text is
            // the prefix followed by each start-end pair formatted by DateTimeUtils.getStrFromMin,
            // joined by 、, with no separator after the last pair.
            if (mergedPeriods != null && mergedPeriods.isNotEmpty()) {
                val sb = StringBuilder()
                sb.append("每日管控时段: ")
                var index = 0
                val lastIndex = mergedPeriods.size - 1

                for (mergedPeriod in mergedPeriods) {
                    val start = mergedPeriod.start
                    val end = mergedPeriod.end

                    sb.append(DateTimeUtils.getStrFromMin(start))

                    sb.append("-")
                    sb.append(DateTimeUtils.getStrFromMin(end))

                    if (index != lastIndex) {
                        sb.append("、")
                    }

                    index++
                }

                config.forbidText = sb.toString()
            }

            val selectDays = config.days
            // Sorting is required because getWeekStr only groups a day with the previous element
            // when they differ by exactly 1.
            selectDays.sort()
            config.weekText = getWeekStr(selectDays)
        }
        if (checkDaysNum >= 7) {
            hasAllDaySwitch = true
        }
        return hasAllDaySwitch
    }

    // 将已排序的星期合并为连续区间的文字描述
    private fun getWeekStr(days: List<Int>): String {
        val stringBuilder = StringBuilder()
        if (days.isNotEmpty()) {
            var pre = 0
            var index = 0
            val lastIndex = days.size - 1
            var month = 0
            var itemList: ArrayList<Int> = ArrayList()

            // Groups are stored under keys 0, 1, 2 and so on, and month holds the current group's
            // key. After the loop, month is therefore the last key, which tells the output loop
            // where to leave out the separator.
            val weekArray = SparseArray<ArrayList<Int>>()

            for (day in days) {
                if (index == 0) {
                    itemList.add(day)
                } else {
                    // A gap of 1 extends the current group, which only has to be stored on the
                    // final element. Any other gap stores the finished group and opens a new one,
                    // storing it at once in case it stays a single day. Example: [1,2,4,5] ends as
                    // {0:[1,2], 1:[4,5]}.
                    if (day - pre == 1) {
                        itemList.add(day)
                        if (index == lastIndex) {
                            weekArray.put(month, itemList)
                        }
                    } else {
                        weekArray.put(month, itemList)
                        month++
                        itemList = ArrayList()
                        itemList.add(day)
                        weekArray.put(month, itemList)
                    }
                }

                index++
                pre = day

            }

            // With a single element the loop never reaches a put, so that group is stored here.
            if (days.size == 1) {
                weekArray.put(month, itemList)
            }

            val size = weekArray.size()
            for (i in 0 until size) {
                val keyAt = weekArray.keyAt(i)
                val valueAt = weekArray.valueAt(i)

                if (valueAt.size > 1) {
                    val firstIndex = valueAt[0]
                    val lastDay = valueAt[valueAt.lastIndex]

                    // Two consecutive days are joined with 、 and three or more become a 至 range.
                    // Example: [1,2,4,5,6] renders as 周一、周二、周四至周六.
                    if (valueAt.size == 2) {
                        stringBuilder.append(weekStrList[firstIndex])
                        stringBuilder.append("、")
                        stringBuilder.append(weekStrList[lastDay])
                    } else {
                        stringBuilder.append(weekStrList[firstIndex])
                        stringBuilder.append("至")
                        stringBuilder.append(weekStrList[lastDay])
                    }
                } else if (valueAt.isNotEmpty()) {
                    val firstIndex = valueAt[0]
                    stringBuilder.append(weekStrList[firstIndex])
                }

                if (keyAt != month) {
                    stringBuilder.append("、")
                }
            }
        }

        return stringBuilder.toString()
    }

    /**
     * Collects every day used by any config, without repeats and in first-seen order. Configs
     * whose days are null are skipped.
     */
    fun getDisableDays(configs: List<AppDetailBean.Configs>): ArrayList<Int> {
        val disableDays = LinkedHashSet<Int>()
        for (config in configs) {
            val days = config.days
            if (days != null) {
                disableDays.addAll(days)
            }
        }

        return transSetToArrayList(disableDays)
    }

    fun getHasCheckDays(configs: AppDetailBean.Configs): ArrayList<Int> {
        val checkedDays = LinkedHashSet<Int>()
        val days = configs.days
        // Throws if days is null, whereas getDisableDays skips null days.
        checkedDays.addAll(days!!)

        return transSetToArrayList(checkedDays)
    }

    private fun transSetToArrayList(datas: Set<Int>): ArrayList<Int> {
        val arrayList = ArrayList<Int>()
        arrayList.addAll(datas)
        return arrayList
    }

    /**
     * Null periods give an empty string, not the JSON null literal.
     */
    fun getPeriodJson(periods: List<AppDetailBean.Periods>?): String {
        return if (periods != null) {
            Gson().toJson(periods)
        } else {
            ""
        }
    }

    fun requestChangeControlSwitchState(
        classId: Long,
        packageName: String,
        status: Int,
        disableUntil: Long?
    ) {
        showProgress("请求数据中")
        val request = ControlSwitchRequest()
        request.packageName = packageName
        request.status = status
        // disableUntil is sent unchanged as the request's disableDuration, and operator is the
        // current session user id taken from SessionData.
        request.disableDuration = disableUntil
        request.classId = classId
        request.operator = SessionData.getUserId()

        controlRepository.changeAppControlStatusByPageName(request)
            .doFinally { hideProgress() }
            .subscribe(object : MyObserver<ControlSwitchResponse>(compositeDisposable) {
                override fun onNext(switchResponse: ControlSwitchResponse) {
                    super.onNext(switchResponse)
                    changeStatusResponse.set(switchResponse)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showMessage.set(e.message)
                }
            })
    }


}
