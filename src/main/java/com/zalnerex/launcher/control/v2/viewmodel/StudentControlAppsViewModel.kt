/*
 * Loads one student's control details for the current week and splits them into separate LiveData
 * streams for timed app use, curfew text, internet limits and campus mode. All four streams are
 * derived by Transformations.map from the single studentControlData source. loadData fills that
 * source and also seeds changePersonSchoolControlState. requestChangePersonSchoolControlState
 * later overwrites that state with one built from its arguments and announces the change over
 * EventBus. Two more loaders write student or class violation statistics into one shared LiveData,
 * and every request clears its loading indicators in doFinally and reports errors through
 * showMessage.
 */
package com.zalnerex.launcher.control.v2.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.zalnerex.launcher.common.base.AbsViewModel
import com.zalnerex.launcher.common.data.entity.StudentControlInfoEntity
import com.zalnerex.launcher.common.data.entity.ViolationStatisticsResponse
import com.zalnerex.launcher.control.data.ControlRepository
import com.zalnerex.launcher.control.event.ChangePersonControlStateEvent
import com.zalnerex.launcher.control.v2.data.PersonControlStateEnum
import com.zalnerex.launcher.control.v2.utils.DateTimeUtils
import com.zalnerex.launcher.data.util.ext.action
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver

import org.greenrobot.eventbus.EventBus

class StudentControlAppsViewModel : AbsViewModel() {

    /**
     * Each ViewModel builds its own repository, and every request below goes through it.
     */
    private val controlRepository = ControlRepository()

    /**
     * Only loadData writes this, through postValue; the four mapped LiveData below recompute from
     * it, so none of them has data before the first successful load.
     */
    private val studentControlData = MutableLiveData<StudentControlInfoEntity>()

    /**
     * 应用限时使用 - 数据
     */
    val appsData = Transformations.map(studentControlData) {
        it.apps
    }

    /**
     * 宵禁模式 - 数据
     */
    val curfewData = Transformations.map(studentControlData) {
        // A missing curfew yields an empty string; otherwise the begin and end times, each
        // defaulting to 0L when null, are formatted by the helper and joined with "-", giving text
        // of the form "<begin>-<end>".
        it.curfew?.run {
            "${DateTimeUtils.transformDateTextToHHmm(beginTime ?: 0L)}-${DateTimeUtils.transformDateTextToHHmm(endTime ?: 0L)}"
        } ?: ""
    }

    /**
     * 上网限制 - 数据
     */
    val userAuthResponsesData = Transformations.map(studentControlData) {
        it.userAuthResponses
    }

    /**
     * 校园模式 - 数据
     */
    val campusModeUserAuth = Transformations.map(studentControlData) {
        it.campusModeUserAuth
    }

    /**
     * 校园模式 - 修改用户当前的管控状态，返回新的 [StudentControlInfoEntity.UserAuthResponse]
     */
    val changePersonSchoolControlState = MutableLiveData<StudentControlInfoEntity.UserAuthResponse>()

    /**
     * 学生违规情况统计
     */
    val violationStatisticsResponseData = MutableLiveData<ViolationStatisticsResponse>()

    /**
     * 加载数据（应用限时使用/宵禁模式/上网限制）
     */
    fun loadData(userId: Long) {
        // A non-positive id sends no request: loading indicators are cleared, the finish action
        // fires and the method returns.
        if (userId <= 0) {
            hideProgress()
            dragLoading.set(false)
            action(finish)
            return
        }
        dragLoading.set(true)
        // The pair derived from the current time supplies the two bounds passed to the detail
        // request, so each load queries relative to the moment it runs.
        val queryWeekDay = DateTimeUtils.getWeekTimeFromTime(System.currentTimeMillis())
        controlRepository.requestStudentUseTimeDetail(userId, queryWeekDay.first, queryWeekDay.second)
                .doFinally {
                    dragLoading.set(false)
                    hideProgress()
                }
                .subscribe(object: MyObserver<StudentControlInfoEntity>(compositeDisposable) {
                    // The campus mode state is seeded from the server response before the combined
                    // data is posted, so later local changes start from this value.
                    override fun onNext(result: StudentControlInfoEntity) {
                        super.onNext(result)
                        // 刷新校园模式信息
                        changePersonSchoolControlState.set(result.campusModeUserAuth)
                        // 刷新其他信息
                         studentControlData.postValue(result)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showMessage.set(e.message)
                    }
                })
    }

    /**
     * 修改用户的学校管控状态
     * @param forceAll 修改后的状态，需要传 code 进来
     * @param disableDuration 禁用时长
     */
    fun requestChangePersonSchoolControlState(userId: Long, forceAll: Int, disableDuration: Long? = 0) {
        showProgress("请求中")
        // A mapped LiveData only holds a value once loadData has delivered data and the map has
        // been observed; before that an empty package name is sent.
        val packageName = campusModeUserAuth.value?.packageName ?: ""
        controlRepository.requestChangePersonControlState(userId, packageName, forceAll, disableDuration)
                .doFinally {
                    hideProgress()
                }
                .subscribe(object: MyObserver<Boolean>(compositeDisposable) {
                    override fun onNext(result: Boolean) {
                        super.onNext(result)
                        // A null duration is treated as 0, which selects the plain state change
                        // below.
                        val finalDisableDuration = disableDuration ?: 0
                        // A positive duration is read as minutes: the local state becomes
                        // PERSON_OBEY with personDisableUntil at now + minutes*60*1000, e.g. 30
                        // gives now + 1,800,000 ms, and the requested forceAll is not kept.
                        val response = if (finalDisableDuration > 0) {
                            val disableToistamp = System.currentTimeMillis()
                            StudentControlInfoEntity.UserAuthResponse().apply {
                                this.forceAll = PersonControlStateEnum.PERSON_OBEY.code
                                this.disableUntil = null
                                this.personDisableUntil = disableToistamp + finalDisableDuration*60*1000L
                            }
                        } else {
                            // Without a duration, the requested forceAll is echoed back and both
                            // until fields are cleared.
                            StudentControlInfoEntity.UserAuthResponse().apply {
                                this.forceAll = forceAll
                                this.disableUntil = null
                                this.personDisableUntil = null
                            }
                        }
                        // Observers get the state built from the arguments, not from the Boolean
                        // result, and it is published before the change event goes out to other
                        // listeners.
                        changePersonSchoolControlState.set(response)

                        //通知其他页面刷新缓存等
                        EventBus.getDefault().post(ChangePersonControlStateEvent())
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showMessage.set(e.message)
                    }
                })
    }

    /**
     * 加载学生违规统计数据
     */
    fun loadStudentViolationStatistics(studentId: Long?, classId: Long?, year: Int, month: Int, enableInfo: Boolean = true) {
        // This shares violationStatisticsResponseData with loadClassViolationStatistics, so when
        // both run, observers see whichever response is posted last.
        dragLoading.set(true)
        controlRepository.requestStudentViolationStatistics(studentId, classId, year, month, enableInfo)
                .doFinally {
                    dragLoading.set(false)
                    hideProgress()
                }
                .subscribe(object: MyObserver<ViolationStatisticsResponse>() {
                    override fun onNext(result: ViolationStatisticsResponse) {
                        super.onNext(result)
                        violationStatisticsResponseData.postValue(result)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showMessage.set(e.message)
                    }
                })
    }

    /**
     * 加载班级违规统计数据
     */
    fun loadClassViolationStatistics(classId: Long?, year: Int, month: Int, enableInfo: Boolean = true) {
        // This follows the same flow as the student loader but has no student id, and its result
        // replaces any student statistics in the shared LiveData.
        dragLoading.set(true)
        controlRepository.requestClassViolationStatistics(classId, year, month, enableInfo)
                .doFinally {
                    dragLoading.set(false)
                    hideProgress()
                }
                .subscribe(object: MyObserver<ViolationStatisticsResponse>() {
                    override fun onNext(result: ViolationStatisticsResponse) {
                        super.onNext(result)
                        violationStatisticsResponseData.postValue(result)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showMessage.set(e.message)
                    }
                })
    }
}
