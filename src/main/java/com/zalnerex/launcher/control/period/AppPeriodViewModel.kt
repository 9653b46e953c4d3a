/*
 * Loads, adds, edits, switches and deletes one app's periods for one class through
 * ControlRepository, and keeps the shown list in appPeriodList and the screen state in LiveData
 * fields. init must run first, because the request methods read the lateinit classEntity and
 * appPackageName. Times arrive in the server's UTC+8 zone and are turned into local time on load,
 * then turned back before each write. Most write outcomes end in loadAppPeriod(dataLoading), so
 * the loading flag a write raised stays up until the reload's onCompleted clears it. A 409 reply
 * with students goes to onConflictListener, whose handler can resend through modifyPeriodStatus.
 */
package com.zalnerex.launcher.control.period

import android.app.Application

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.google.gson.reflect.TypeToken
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.data.entity.ClassEntity
import com.zalnerex.launcher.common.data.entity.ControlEntity.PeriodsBean
import com.zalnerex.launcher.common.data.entity.ControlPolicy
import com.zalnerex.launcher.common.data.entity.ControlPolicy.PeriodsTimeRange
import com.zalnerex.launcher.common.data.entity.ControlResponseEntity
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.widget.UnusualStatusFragment.UnusualStatus
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.data.ControlRepository
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.service.date.DateUtil
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback
import com.zaze.utils.ZStringUtil

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Relies on dragLoading, dataLoading, showMessage, compositeDisposable and isLoading() from
 * AbsAndroidViewModel; the MyObserver subscriptions register with compositeDisposable.
 */
class AppPeriodViewModel(application: Application) : AbsAndroidViewModel(application) {

    private val controlRepository: ControlRepository = ControlRepository()

    private lateinit var appName: String
    private lateinit var appPackageName: String

    lateinit var classEntity: ClassEntity
    var periodTimeRange = MutableLiveData<PeriodsTimeRange>()
    val appPeriodList: ObservableArrayList<PeriodsBean> = ObservableArrayList()
    /**
     * Both flags map the same getControlAuth() source. A Transformations.map result only updates
     * while it has an active observer, so controlSwitchable.value read inside loadAppPeriod may
     * still be null.
     */
    val controlEditable: LiveData<Boolean> = Transformations.map(controlRepository.getControlAuth()) { it.isEditable }
    val controlSwitchable: LiveData<Boolean> = Transformations.map(controlRepository.getControlAuth()) { it.isSwitchable }
    var unusualStatus: MutableLiveData<UnusualStatus> = MutableLiveData()

    var modifyPeriods: PeriodsBean? = null
    /**
     * Receives the conflicting students and a copy of the edited period that still holds local
     * times, which suits a forced resend through modifyPeriodStatus(bean, 0).
     */
    var onConflictListener: ((List<ControlResponseEntity.StuListBean>, PeriodsBean) -> Unit)? =
            null

    /**
     * A subclass keeps the full generic type MutableList<PeriodsBean> available at runtime for
     * JsonUtil.parseJsonToList.
     */
    private class PeriodListTypeToken : TypeToken<MutableList<PeriodsBean>>()

    /**
     * Must be called before loadAppPeriod, addPeriod or any other request, or reading the lateinit
     * fields throws.
     */
    fun init(appName: String, appPackageName: String, classEntity: ClassEntity) {
        this.appName = appName
        this.appPackageName = appPackageName
        this.classEntity = classEntity
    }

    /**
     * The default flag drives the pull-to-refresh indicator. Callers reloading after a write pass
     * dataLoading instead, so that the same flag the write set is cleared in onCompleted.
     */
    fun loadAppPeriod(loading: MutableLiveData<Boolean> = dragLoading) {
        loading.set(true)
        controlRepository.reqAppPeriods(
                classEntity.classId,
                appPackageName,
                object : ZCallback<String>() {
                    override fun onError(errorCode: Int, errorMsg: String?) {
                        super.onError(errorCode, errorMsg)
                        showMessage.set("请求课时列表失败(长期) \n${errorMsg}($errorCode)")
                        // Chooses the network-unavailable image and text when offline, otherwise
                        // the generic load-failed image with a pull-to-refresh hint.
                        if (!BaseApplication.instance.isOnline()) {
                            unusualStatus.set(
                                    UnusualStatus(
                                            R.drawable.empty_network_img,
                                            "网络不可用，请检查你的网络后重试。"
                                    )
                            )
                        } else {
                            unusualStatus.set(
                                    UnusualStatus(
                                            R.drawable.empty_cucuo_img,
                                            "加载失败，请下拉刷新重试。"
                                    )
                            )
                        }
                    }

                    override fun onCompleted() {
                        loading.set(false)
                    }

                    override fun onNext(result: String?) {
                        // Clearing before parsing means a null parse result leaves the list empty,
                        // and the empty state below is then shown.
                        appPeriodList.clear()
                        val periodList =
                                JsonUtil.parseJsonToList<PeriodsBean>(
                                        result,
                                        PeriodListTypeToken().type
                                )
                        periodList?.apply {
                            // 服务端时间为8时区，转换为本地时区
                            forEach {
                                // Converted in place, so every later read of the list items sees
                                // local times.
                                it.beginTime = DateUtil.transTimeZoneFrom8(it.beginTime)
                                it.endTime = DateUtil.transTimeZoneFrom8(it.endTime)
                            }
                            if (this.size > 1) {
                                // Orders the list by what DateUtil.transTodayMillis returns for
                                // each beginTime; lists of zero or one item skip the sort.
                                sortBy { DateUtil.transTodayMillis(it.beginTime) }
                            }
                            this@AppPeriodViewModel.appPeriodList.addAll(periodList)
                        }
                        // The empty-state text appends the hint to open period settings only when
                        // controlSwitchable currently holds true.
                        if (appPeriodList.isEmpty()) {
                            unusualStatus.set(
                                    UnusualStatus(
                                            R.drawable.empty_nothing_img,
                                            "暂无可管控的课时${
                                            if (controlSwitchable.value == true) "，\n请点击右上角「课时设置」进行设置。"
                                            else ""
                                            }"
                                    )
                            )
                        } else {
                            // Null hides the unusual-status view once there is data to show.
                            unusualStatus.set(null)
                        }
                    }
                }
        )
    }

    /**
     * 请求管控策略，获取课时时间范围，无数据时沿用当前值或默认值
     */
    fun reqControlPolicy() {
        dataLoading.set(true)
        controlRepository.reqControlPolicy()
                .subscribe(object : MyObserver<ControlPolicy>(compositeDisposable) {
                    override fun onNext(result: ControlPolicy) {
                        super.onNext(result)
                        // With result.periods present it is published. Otherwise the current value
                        // is set again, which still notifies observers, or
                        // PeriodsTimeRange.obtainDefault() is used when none exists yet.
                        result.periods?.apply {
                            periodTimeRange.set(this)
                        } ?: periodTimeRange.set(
                                periodTimeRange.get()
                                        ?: PeriodsTimeRange.obtainDefault()
                        )
                    }

                    override fun onComplete() {
                        super.onComplete()
                        dataLoading.set(false)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // A failure falls back the same way, so periodTimeRange is non-null after
                        // either outcome.
                        periodTimeRange.set(
                                periodTimeRange.get()
                                        ?: PeriodsTimeRange.obtainDefault()
                        )
                        dataLoading.set(false)
                    }
                })
    }

    fun addOrModifyPeriodTime(
            periodsBean: PeriodsBean?,
            beginTime: Long,
            endTime: Long
    ) {
        // A null bean means adding and a non-null bean means editing; the tracked click id follows
        // the same split.
        BuryDetail.onClick(
                if (periodsBean == null) {
                    "10146"
                } else {
                    "10147"
                }
        )
        when (periodsBean) {
            null -> {//新增
                addPeriod(beginTime, endTime)
            }

            else -> {//修改
                // Editing works on a copy, so the list item keeps its times even if the server
                // refuses the change. businessType 1 selects the edit branch in bury.
                val tmpBean = PeriodsBean.obtain(periodsBean)
                tmpBean.apply {
                    this.beginTime = beginTime
                    this.endTime = endTime
                }
                modifyPeriodStatus(tmpBean, 1, 1)
            }
        }
    }

    /**
     * 新增课时策略
     */
    private fun addPeriod(beginTime: Long, endTime: Long) {
        // Both times are converted to UTC+8 only in the request arguments; beginTime and endTime
        // themselves stay local.
        dataLoading.set(true)
        controlRepository.addAppPeriods(
                classEntity.classId,
                classEntity.className,
                appPackageName,
                DateUtil.transTimeZoneTo8(beginTime),
                DateUtil.transTimeZoneTo8(endTime)
        )
                .subscribe(object : MyObserver<LResponse>(compositeDisposable) {
                    override fun onNext(result: LResponse) {
                        super.onNext(result)
                        if (result.isSuccessful()) {
                            // 只要响应成功就刷新本地课时状态
                            loadAppPeriod(dataLoading)
                        } else {
                            // On refusal no reload happens, so the flag is cleared here directly.
                            dataLoading.set(false)
                            showMessage.set("添加课时失败 \n${result.responseBody}(${result.code})")
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dataLoading.set(false)
                        showMessage.set("添加课时失败 \n${e.message}")
                    }
                })
    }

    fun changePeriodStatus(periodsBean: PeriodsBean) {
        // Drops taps while a request is in flight, so no second status change is sent on top of
        // the first.
        if (isLoading()) {
            return
        }
        val dataBean = PeriodsBean.obtain(periodsBean)
        // Flips the state on the copy: an open period is sent with status 2 and a closed one with
        // status 1.
        dataBean.status = if (dataBean.isOpen) 2 else 1
        BuryDetail.onClick(
                if (dataBean.isOpen) {
                    "10144"
                } else {
                    "10149"
                }
        )
        modifyPeriodStatus(dataBean, needCheck = 1, businessType = 2)
    }

    /**
     * needCheck 为 0 时强制修改，为 1 时服务器会返回是否有冲突
     */
    fun modifyPeriodStatus(
            periodsBean: PeriodsBean,
            needCheck: Int = 1,
            businessType: Int = 0
    ) {
        // Converts the passed bean's times to the server zone in place, so callers hand in a copy
        // (PeriodsBean.obtain) to leave the displayed list item untouched. A conflict gets a copy
        // with the times as given, so a forced resend converts them once.
        val given = PeriodsBean.obtain(periodsBean)
        periodsBean.beginTime = DateUtil.transTimeZoneTo8(periodsBean.beginTime)
        periodsBean.endTime = DateUtil.transTimeZoneTo8(periodsBean.endTime)
        dataLoading.set(true)
        controlRepository.modifyPeriodsStatus(periodsBean, needCheck)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MyObserver<LResponse>(compositeDisposable) {
                    override fun onNext(result: LResponse) {
                        super.onNext(result)
                        // A failed transport reply is reported, and the list is reloaded so the
                        // shown state matches the server.
                        if (!result.isSuccessful()) {// 响应错误的状态则刷新模块
                            showMessage.set("修改课时状态失败:\n${result.responseBody}(${result.code})")
                            loadAppPeriod(dataLoading)
                        } else {
                            val responseEntity = JsonUtil.parseJson(
                                    result.responseBody,
                                    ControlResponseEntity::class.java
                            )
                            if (responseEntity != null) {
                                if (200 == responseEntity.code) {//修改课时状态成功
                                    // bury receives the converted bean; for businessType 2 it
                                    // tracks only when that bean is not open.
                                    bury(periodsBean, businessType)
                                    loadAppPeriod(dataLoading)
                                } else if (409 == responseEntity.code) {//是否有冲突
                                    // The loading flag is cleared here because no reload follows a
                                    // conflict.
                                    dataLoading.set(false)
                                    // Gets the copy taken before conversion. Passing periodsBean
                                    // here would convert its times a second time on a resend.
                                    disposeConflict(given, responseEntity)
                                } else {
                                    showMessage.set("修改课时状态失败:\n${result.responseBody}(${responseEntity.code})")
                                    loadAppPeriod(dataLoading)
                                }
                            } else {
                                showMessage.set("数据解析失败")
                                loadAppPeriod(dataLoading)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showMessage.set(ZStringUtil.format("修改课时状态失败:\n%s", e.message))
                        loadAppPeriod(dataLoading)
                    }
                })
    }

    private fun bury(dataBean: PeriodsBean, businessType: Int) {
        when (businessType) {
            // businessType 0, used by the forced resend, matches no branch, so nothing is tracked.
            1 -> BuryDetail.onClick("10150")
            2 -> if (!dataBean.isOpen) BuryDetail.onClick("10145")
        }
    }

    /**
     * 是否有冲突
     */
    private fun disposeConflict(dataBean: PeriodsBean, responseEntity: ControlResponseEntity) {
        // Students in stuList go to the listener and the user decides. With no listener set, the
        // flow simply stops with loading cleared.
        if (responseEntity.stuList != null && responseEntity.stuList.isNotEmpty()) {
            dataLoading.set(false)
            onConflictListener?.apply {
                invoke(responseEntity.stuList, dataBean)
            }
        } else {
            //无冲突强制更新本地课时状态
            modifyPeriodStatus(dataBean, 0, 0)
        }
    }

    /**
     * 删除课时
     */
    fun deletePeriod(id: Long, version: Long) {
        BuryDetail.onClick("10148")
        dataLoading.set(true)
        // The list is reloaded in onComplete or onError, whichever ends the stream. onNext only
        // reports a refused delete, so the reload covers success and refusal alike.
        controlRepository.deleteAppPeriods(id, version)
                .subscribe(object : MyObserver<LResponse>(compositeDisposable) {
                    override fun onComplete() {
                        super.onComplete()
                        loadAppPeriod(dataLoading)
                    }

                    override fun onNext(result: LResponse) {
                        super.onNext(result)
                        if (!result.isSuccessful()) {
                            showMessage.set("删除课时失败:\n${result.responseBody}(${result.code})")
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showMessage.set(ZStringUtil.format("删除课时失败:\n%s", e.message))
                        loadAppPeriod(dataLoading)
                    }
                })
    }

}
