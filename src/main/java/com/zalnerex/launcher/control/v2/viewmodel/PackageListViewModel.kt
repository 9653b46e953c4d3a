/*
 * Holds the LiveData behind a class's app-control screen: the app list, per-app switch results,
 * curfew time and state, holiday switches and the school (class mode) control config. Rx requests
 * go through ControlRepository and are subscribed with MyObserver bound to compositeDisposable,
 * while school-control calls run as coroutines on viewModelScope. The classId field should be set
 * through setClassId before any request is made. pageInfo, filled by loadPackageInfo, is shared
 * state: later calls read its classModeConfigResponse and teacherAuthResponse, and the curfew
 * update patches it in place, so the list must be loaded first. Rx errors go to showMessage, and
 * progress shown before a request is hidden in doFinally or at the end of the coroutine.
 */
package com.zalnerex.launcher.control.v2.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.ClassModeConfigResponse
import com.zalnerex.launcher.common.data.entity.ControlPolicy
import com.zalnerex.launcher.common.data.entity.ControlSwitchResponse
import com.zalnerex.launcher.common.data.entity.HolidaySwitchState
import com.zalnerex.launcher.common.data.entity.PackageListInfoEntity
import com.zalnerex.launcher.common.data.entity.PeriodConfig
import com.zalnerex.launcher.common.widget.CustomToast
import com.zalnerex.launcher.control.data.ControlRepository
import com.zalnerex.launcher.control.v2.data.ControlStatus
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.entity.ControlSwitchRequest
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver

import kotlinx.coroutines.launch

import java.util.concurrent.TimeUnit

class PackageListViewModel(app: Application) : AbsAndroidViewModel(app) {
    private val controlRepository: ControlRepository = ControlRepository()

    val pageInfo: MutableLiveData<PackageListInfoEntity> = MutableLiveData()
    val refreshFlag: MutableLiveData<Boolean> = MutableLiveData()
    val changeStateResponse: MutableLiveData<ControlSwitchResponse> = MutableLiveData()

    val changeCurfewStateResponse: MutableLiveData<ControlSwitchResponse> = MutableLiveData()
    /**
     * Set only after the server accepts a curfew time change, holding the (beginTime, endTime) the
     * caller sent.
     */
    val curfewTimePair: MutableLiveData<Pair<Long, Long>> = MutableLiveData()
    val holidaySwitchState: MutableLiveData<HolidaySwitchState> = MutableLiveData()
    /**
     * Filled by reqControlPolicy; it never falls back to null once that call completes.
     */
    var curfewTimeRange = MutableLiveData<ControlPolicy.CurfewTimeRange>()

    /**
     * 集中控制相应实体类
     */
    val classModeConfigResponse = MutableLiveData<ClassModeConfigResponse>()

    /**
     * Passed unchanged to the app-list and school-control requests, but the curfew and holiday
     * requests replace null with 0.
     */
    var classId: Long? = null

    /**
     * 获取全部应用列表
     */
    fun loadPackageInfo() {
        // refreshFlag is reset in doFinally, so observers see the refresh end whether the load
        // succeeds or fails.
        controlRepository.getAppListControlInfo(classId)
            .doFinally { refreshFlag.set(false) }
            .subscribe(object :
                MyObserver<PackageListInfoEntity>(compositeDisposable) {
                override fun onNext(t: PackageListInfoEntity) {
                    super.onNext(t)
                    pageInfo.set(t)
                    // Republished separately so observers of the school-control config get the
                    // newly loaded value without unpacking pageInfo.
                    classModeConfigResponse.set(t.classModeConfigResponse)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showMessage.set(e.message)
                }
            })
    }

    /**
     * 修改管控单个应用
     * @param packageName
     * @param status
     */
    fun requestChangeControlSwitchState(
        packageName: String,
        status: Int,
        disableUntil: Long?,
    ) {
        showProgress("请求数据中")
        val data = ControlSwitchRequest().apply {
            this.packageName = packageName
            this.status = status
            // disableUntil is sent as is, with no unit conversion; requestSchoolControlState, by
            // contrast, converts minutes to seconds.
            this.disableDuration = disableUntil
            this.classId = this@PackageListViewModel.classId
            this.operator = SessionData.getUserId()
        }
        controlRepository.changeAppControlStatusByPageName(data)
            .doFinally { hideProgress() }
            .subscribe(object :
                MyObserver<ControlSwitchResponse>(compositeDisposable) {
                override fun onNext(t: ControlSwitchResponse) {
                    super.onNext(t)
                    changeStateResponse.set(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showMessage.set(e.message)
                }
            })
    }

    /**
     * @param beginTime
     * @param endTime
     */
    fun requestChangeCurfewsTime(beginTime: Long, endTime: Long) {
        showProgress("修改时间时间中...")
        controlRepository.requestUpdateCurfewsTimeByClassId(
            classId ?: 0L,
            beginTime,
            endTime
        ).doFinally { hideProgress() }
            .subscribe(object : MyObserver<Boolean>(compositeDisposable) {
                override fun onNext(t: Boolean) {
                    super.onNext(t)
                    // The page's curfew entry is edited in place and pageInfo is not re-emitted,
                    // so only curfewTimePair notifies observers of the new times.
                    val pair = beginTime to endTime
                    pageInfo.get()?.classCurfewResponse?.apply {
                        this.start = beginTime
                        this.end = endTime
                    }
                    curfewTimePair.set(pair)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showMessage.set(e.message)
                }
            })
    }

    /**
     * @param disableUntil
     * @param state
     */
    fun requestChangeCurfewsState(disableUntil: Long?, state: Int) {
        showProgress("修改夜禁状态中...")
        controlRepository.requestUpdateCurfewsStateByClassId(
            classId ?: 0L,
            disableUntil,
            state
        ).doFinally { hideProgress() }
            .subscribe(object :
                MyObserver<ControlSwitchResponse>(compositeDisposable) {
                // The response is forwarded as is; pageInfo is not patched here, unlike the curfew
                // time update.
                override fun onNext(t: ControlSwitchResponse) {
                    super.onNext(t)
                    changeCurfewStateResponse.set(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showMessage.set(e.message)
                }
            })
    }

    /**
     * 切换节假日管控状态
     * @param autoCancel
     */
    fun requestPkgChangeHolidayState(autoCancel: Boolean) {
        showProgress("修改应用管控节假日状态中...")
        controlRepository.requestChangeHolidayState(autoCancel, classId ?: 0L)
            .doFinally { hideProgress() }
            .subscribe(object :
                MyObserver<HolidaySwitchState>(compositeDisposable) {
                override fun onNext(t: HolidaySwitchState) {
                    super.onNext(t)
                    holidaySwitchState.set(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showMessage.set(e.message)
                }
            })
    }

    /**
     * 切换节假日管控状态
     * @param autoCancel
     */
    fun requestSchoolControlHolidayState(autoCancel: Boolean) {
        showProgress("修改校园管控节假日状态中...")
        viewModelScope.launch(ThreadPlugins.ioDispatcher) {
            // This reads the class id from the loaded page config, not from the classId field; if
            // pageInfo is not loaded, the array holds a null id.
            val classId =
                pageInfo.get()?.classModeConfigResponse?.classId
            val response = controlRepository.requestSchoolControlHolidayState(
                arrayOf(classId), autoCancel
            )
            // Same publish rule as updateClassModeConfigResponse: the response is emitted only if
            // it is non-null and the page's existing config returns non-null from
            // update(response), which merges it in first.
            if (response != null && pageInfo.get()?.classModeConfigResponse
                    ?.update(response) != null
            ) {
                classModeConfigResponse.set(response)
            }
            hideProgress()
        }
    }

    fun requestSchoolControlState(
        isLocked: Boolean,
        disableUntil: Long?,
        state: ControlStatus,
    ) {
        showProgress("修改校园管控状态中...")
        viewModelScope.launch(ThreadPlugins.requestDispatcher) {
            // Minutes become seconds, e.g. disableUntil 30 gives 1800; null stays null.
            var schoolDisableDuration: Long? =
                disableUntil?.let { TimeUnit.MINUTES.toSeconds(it) }
            // If the loaded config already has unlockUntil and the caller is locking, the duration
            // is forced to 0. For example, with unlockUntil set, isLocked true and disableUntil
            // 30, the request sends 0 instead of 1800.
            val enableFixAutoStart =
                pageInfo.get()?.classModeConfigResponse?.unlockUntil != null
                        && isLocked
            if (enableFixAutoStart) {
                schoolDisableDuration = 0
            }
            // 0 when control is paused or locked, otherwise 1
            val controlLevel = if (
                state == ControlStatus.PAUSE_CONTROL
                || isLocked
            ) 0 else 1
            // This uses the classId field, unlike requestSchoolControlHolidayState, which takes
            // the id from the page config.
            val response = controlRepository.requestSchoolControlState(
                controlLevel, arrayOf(classId), schoolDisableDuration
            )
            updateClassModeConfigResponse(response)
            hideProgress()
        }
    }

    fun requestSchoolControlPeriods(periods: List<PeriodConfig>) {
        showProgress("修改校园管控时间段...")
        viewModelScope.launch(ThreadPlugins.requestDispatcher) {
            // Periods are sent only after a class config has been published; otherwise the
            // progress indicator is just shown and hidden.
            if (classModeConfigResponse.value != null) {
                // Level and duration are passed as null, with only the periods supplied.
                val response = controlRepository.requestSchoolControlState(
                    null, arrayOf(classId), null, periods
                )
                updateClassModeConfigResponse(response)
            }
            hideProgress()
        }
    }

    /**
     * This merges the server's config into the one held in pageInfo and republishes it. If no page
     * is loaded or the response is null, nothing is emitted.
     */
    private fun updateClassModeConfigResponse(response: ClassModeConfigResponse?) {
        if (response != null) {
            val oldClassModeConfig = pageInfo.get()?.classModeConfigResponse
            if (oldClassModeConfig?.update(response) != null) {
                classModeConfigResponse.set(response)
            }
        }
    }

    /**
     * Shows no progress and sets no error message; on both success and failure the observers
     * receive a non-null range.
     */
    fun reqControlPolicy() {
        controlRepository.reqControlPolicy()
            .subscribe(object : MyObserver<ControlPolicy>(compositeDisposable) {
                override fun onNext(t: ControlPolicy) {
                    super.onNext(t)
                    // A policy without curfew keeps the previously held range, or the default if
                    // none exists yet.
                    t.curfew?.let {
                        curfewTimeRange.set(it)
                    } ?: curfewTimeRange.set(
                        curfewTimeRange.get()
                            ?: ControlPolicy.CurfewTimeRange.obtainDefault()
                    )
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    curfewTimeRange.set(
                        curfewTimeRange.get() ?: ControlPolicy.CurfewTimeRange.obtainDefault()
                    )
                }
            })
    }

    /**
     * A custom JVM name is needed because the classId property already generates
     * getClassId/setClassId accessors; without it the signatures would clash.
     */
    @JvmName("updateClassId")
    fun setClassId(classId: Long?) {
        this.classId = classId
    }

    @JvmName("readClassId")
    fun getClassId() = classId

    /**
     * 教师端是否有管控切换权限
     * @return true-有权限 false-无权限
     */
    fun hasSchoolControlSwitchPermission(): Boolean {
        // Returns false without a toast when the page is not loaded. Returns false with the "暂无权限"
        // toast when teacher auth is missing or schoolModeSwitchEnabled is not true.
        var bool = true
        pageInfo.get()?.also {
            if (it.teacherAuthResponse == null
                || it.teacherAuthResponse?.schoolModeSwitchEnabled != true
            ) {
                bool = false
                CustomToast.showToast("暂无权限")
            }
        } ?: return false
        return bool
    }
}
