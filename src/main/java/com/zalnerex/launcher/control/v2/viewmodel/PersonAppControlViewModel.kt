/*
 * Loads and edits one person's control settings for one app. initData() sets the title and fetches
 * the detail into detailInfo. The screen then passes each detail's configs to dealConfigData(),
 * which writes display text back into them. requestChangePersonControlState() sends a new state,
 * publishes the result, posts an EventBus event and reloads the detail. Both requests read userId
 * and packageName, so these must be set before either call. A null userId is sent as 0 and a null
 * packageName as "".
 */
package com.zalnerex.launcher.control.v2.viewmodel

import android.app.Application
import android.util.SparseArray

import androidx.lifecycle.MutableLiveData

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.AppDetailBean
import com.zalnerex.launcher.common.data.entity.PersonAppDetailBean
import com.zalnerex.launcher.control.data.ControlRepository
import com.zalnerex.launcher.control.event.ChangePersonControlStateEvent
import com.zalnerex.launcher.control.v2.data.PersonControlStateEnum
import com.zalnerex.launcher.control.v2.utils.DateTimeUtils
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver

import org.greenrobot.eventbus.EventBus

class PersonAppControlViewModel(application: Application): AbsAndroidViewModel(application) {
    private val controlRepository = ControlRepository()

    var packageName: String? = null
    var className: String? = null
    var userId: Long? = null
    var userName: String? = null
    var appName: String? = null

    /**
     * Weekday labels indexed by day number 1..7, so a day value can index the list directly in
     * getWeekStr().
     */
    private val weekStrList = mutableListOf("", "周一", "周二", "周三", "周四", "周五", "周六", "周日")

    val title = MutableLiveData<String>()
    val detailInfo = MutableLiveData<PersonAppDetailBean>()
    val changePersonControlState = MutableLiveData<PersonControlStateEnum>()

    fun initData() {
        // Null fields render as the text "null" through the string template.
        title.set("$className | $userName")

        requestPageInfo()
    }

    private fun requestPageInfo() {
        showProgress("加载数据")
        // doFinally hides the progress indicator after success, error or disposal alike.
        controlRepository.requestPersonAppControlDetail(userId ?: 0, packageName ?: "")
            .doFinally { hideProgress() }
            .subscribe(object : MyObserver<PersonAppDetailBean>(compositeDisposable) {
                override fun onNext(result: PersonAppDetailBean) {
                    super.onNext(result)
                    detailInfo.set(result)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showMessage.set(e.message)
                }
            })
    }

    /**
     * Fills forbidText and weekText on each config and returns whether the configs' day counts add
     * up to at least 7. Example: configs with days [1,2,3] and [4,5,6,7] total 7, giving true.
     */
    fun dealConfigData(configs: List<AppDetailBean.Configs>): Boolean {
        var totalCount = 0
        configs.forEach { config ->
            val periods = config.periods

            val days = config.days
            totalCount += days?.size ?: 0
            // forbidText is written only when periods exist, so a config without periods keeps its
            // old value.
            if (periods?.isNotEmpty() == true) {
                val periodStr = StringBuilder("每日管控时段: ").apply {
                    periods.forEachIndexed { index, periodsBean ->
                        val startStr = DateTimeUtils.getStrFromMin(periodsBean.start)
                        val endStr = DateTimeUtils.getStrFromMin(periodsBean.end)
                        append(startStr)
                        append("-")
                        append(endStr)
                        if (index != periods.lastIndex) { append("、") }
                    }
                }
                config.forbidText = periodStr.toString()
            }

            val selectDays = config.days
            // Sorts the config's own list in place, because getWeekStr() needs ascending order to
            // detect runs.
            selectDays.sort()
            config.weekText = getWeekStr(selectDays)
        }
        return totalCount >= 7
    }

    // Groups consecutive days into runs, e.g. "周一至周三、周五"
    private fun getWeekStr(days: List<Int>): String {
        val stringBuilder = StringBuilder()
        if (days.isNotEmpty()) {
            val sparseList = SparseArray<ArrayList<Int>>()
            var lastDay = 0
            var curList = ArrayList<Int>()
            var index = 0
            val end = days.size - 1
            days.forEachIndexed { i, day ->
                if (i == 0) {
                    curList.add(day)
                } else {
                    if (day - lastDay == 1) {
                        curList.add(day)
                        if (i == end) {
                            // The final element of a consecutive run is stored here, since no
                            // later gap will store it.
                            sparseList.put(index, curList)
                        }
                    } else {
                        sparseList.put(index, curList)
                        index++
                        curList = ArrayList()
                        curList.add(day)
                        // The new run is stored at once, so a trailing single day is kept even
                        // though the loop ends next.
                        sparseList.put(index, curList)
                    }
                }
                lastDay = day
            }

            // A single day never reaches the else branches, so its run is stored here.
            if (days.size == 1) {
                sparseList.put(index, curList)
            }

            for (i in 0 until sparseList.size()) {

                val key = sparseList.keyAt(i)
                val list: ArrayList<Int> = sparseList.valueAt(i)
                if (list.size > 1) {
                    val startDay = list[0]
                    val endDay = list[list.lastIndex]

                    if (list.size == 2) {
                        stringBuilder.append(weekStrList[startDay]).append("、").append(weekStrList[endDay])
                    } else {
                        stringBuilder.append(weekStrList[startDay]).append("至").append(weekStrList[endDay])
                    }
                } else {
                    if (list.isNotEmpty()) {
                        stringBuilder.append(weekStrList[list[0]])
                    }
                }

                // index holds the last run's key, so every run except the last gets a separator.
                if (key != index) {
                    stringBuilder.append("、")
                }
            }
        }
        return stringBuilder.toString()
    }

    /**
     * On success, the published state depends on getCloseTemporaryTime(). The detail is then
     * reloaded so detailInfo reflects the change.
     */
    fun requestChangePersonControlState(forceAll: Int, disableDuration: Long? = 0) {
        showProgress("请求中")
        controlRepository.requestChangePersonControlState(userId ?: 0, packageName ?: "", forceAll, disableDuration)
            .doFinally { hideProgress() }
            .subscribe(object : MyObserver<Boolean>(compositeDisposable) {
                override fun onNext(result: Boolean) {
                    super.onNext(result)

                    if (PersonControlStateEnum.getCloseTemporaryTime(forceAll, disableDuration, 0L, false) > 0) {
                        changePersonControlState.set(PersonControlStateEnum.PERSON_CLOSE_TEMPORARY)
                    } else {
                        changePersonControlState.set(PersonControlStateEnum.getEnumByCode(forceAll))
                    }

                    // Informs other subscribers that the person's control state changed.
                    EventBus.getDefault().post(ChangePersonControlStateEvent())

                    requestPageInfo()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showMessage.set(e.message)
                }
            })
    }
}
