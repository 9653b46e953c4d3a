/*
 * Fetches one student's usage-time data for a week range. requestData() starts with the current
 * week. On that first load the result goes to userTimeBean, and the week info derived from
 * onLineTime goes to weekData. Calls to requestDataByWeek() with isRefresh false send their
 * results to appendTimeBean only. userId must be set first, or 0 is sent. Every request ends by
 * posting false to refresh.
 */
package com.zalnerex.launcher.control.v2.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.StudentControlInfoEntity
import com.zalnerex.launcher.control.data.ControlRepository
import com.zalnerex.launcher.control.v2.utils.DateTimeUtils
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver

class PersonAppUseTimeViewModel(application: Application) : AbsAndroidViewModel(application) {
    private val controlRepository = ControlRepository()

    var className: String? = null
    var userName: String? = null
    var userId: Long? = null
    var packageName: String? = null
    var classId: Long? = null

    val title = MutableLiveData<String>()

    val userTimeBean = MutableLiveData<StudentControlInfoEntity>()
    val appendTimeBean = MutableLiveData<StudentControlInfoEntity>()

    val weekData = MutableLiveData<Map<String, String>>()

    val refresh = MutableLiveData<Boolean>()

    fun loadTitle() {
        title.set("$className  |  $userName")
    }

    fun requestData() {
        val weekTime = DateTimeUtils.getWeekTimeFromTime(System.currentTimeMillis())
        // getWeekTimeFromTime returns the week's start and end strings, which are passed as the
        // request range.
        requestDataByWeek(weekTime.first, weekTime.second, true)
    }

    fun requestDataByWeek(start: String, end: String, isRefresh: Boolean) {
        showProgress("请求数据中")
        controlRepository.requestStudentUseTimeDetail(userId ?: 0, start, end)
            .doFinally {
                hideProgress()
                // Runs on success and on error, so any pull-to-refresh indicator stops either way.
                refresh.set(false)
            }
            .subscribe(object : MyObserver<StudentControlInfoEntity>(compositeDisposable) {
                override fun onNext(result: StudentControlInfoEntity) {
                    super.onNext(result)

                    if (isRefresh) {
                        val weekData = getWeekData(result.onLineTime ?: 0)
                        this@PersonAppUseTimeViewModel.weekData.set(weekData)
                        this@PersonAppUseTimeViewModel.userTimeBean.set(result)
                    } else {
                        this@PersonAppUseTimeViewModel.appendTimeBean.set(result)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showMessage.set(e.message)
                }
            })
    }

    /**
     * A start time later than now yields an empty map rather than week info. A null onLineTime
     * arrives here as 0.
     */
    private fun getWeekData(startTime: Long): Map<String, String> {
        if (startTime > System.currentTimeMillis()) {
            return LinkedHashMap()
        }
        return DateTimeUtils.getWeekDataInfo(startTime)
    }
}
