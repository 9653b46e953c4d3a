/*
 * Loads the students of a class together with their usage time for one app package, and prepares
 * each student for a bar display. requestStudentUseTime calls the repository, runs dealData on a
 * successful result and then publishes result.students; errors go to showMessage instead. dealData
 * edits the entities in place: it sums minutes per student, then scales bar widths against the
 * largest total.
 */
package com.zalnerex.launcher.control.v2.viewmodel

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.StudentControlInfoEntity
import com.zalnerex.launcher.common.data.entity.StudentControlListEntity
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.data.ControlRepository
import com.zalnerex.launcher.control.v2.utils.DateTimeUtils
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver

import kotlin.math.max

/**
 * <p>
 *  应用使用记录学生列表
 */
class ControlAppStudentsViewModel constructor(application: Application) : AbsAndroidViewModel(application) {

    private val controlRepository: ControlRepository = ControlRepository()

    val studentUseTimeInfo = MutableLiveData<List<StudentControlInfoEntity>>()

    /**
     * 请求学生使用应用时间信息
     */
    @SuppressLint("CheckResult")
    fun requestStudentUseTime(classId: Long, packageName: String) {
        showProgress("加载数据中")
        // Progress and dragLoading are both cleared in doFinally, so they end on success and on
        // failure alike.
        dragLoading.postValue(true)
        controlRepository.requestCollapseUsageAppUsers(classId = classId, packageName = packageName)
            .doFinally {
                hideProgress()
                dragLoading.postValue(false)
            }
            .subscribe(object :
                MyObserver<StudentControlListEntity>(compositeDisposable) {
                override fun onNext(result: StudentControlListEntity) {
                    super.onNext(result)
                    // dealData must run before publishing because it fills the width and text
                    // fields that observers read.
                    dealData(result, packageName)
                    studentUseTimeInfo set result.students
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showMessage set e.message
                }
            })
    }



    private fun dealData(result: StudentControlListEntity, tempPackageName: String) {
        // 带宽比例
        val proportion = 0.5
        // 宽度最小值
        val minWidth = getDimen(R.dimen.dp_6)
        // 带宽值
        val orderWidth = (screenWidth * proportion).toInt()
        // 计算最大时长
        var maxTime = 0L
        result.students?.forEach { entity ->
            entity.useTimeDtoList?.forEach { dto ->
                dto?.useTimeAppDtoList?.forEach { appDto ->
                    if (appDto?.packageName == tempPackageName) {
                        // Adds onto the existing useTimeTotal. Only records for the requested
                        // package count, and null lists, entries or minutes add nothing.
                        entity.useTimeTotal += appDto?.useTimeInMin?.toInt() ?: 0
                    }
                }
            }
            maxTime = max(maxTime, entity.useTimeTotal.toLong())
        }
        // 设置使用时长的宽度
        result.students?.forEach {
            // Example: screenWidth 1080 gives orderWidth 540; totals 60 and 120 against a maximum
            // of 120 give widths 270 and 540, while 1 minute gives 4, which is raised to minWidth
            // if that is larger. A zero maximum gives every row minWidth and avoids dividing by
            // zero.
            if (maxTime == 0L) {
                //max值为0令其等于最小值
                it.showTimeWidth = minWidth
            } else {
                //按比例计算宽度
                val width = (1.0f * it.useTimeTotal / maxTime * orderWidth).toInt()
                //最小值显示
                it.showTimeWidth = max(width, minWidth)
            }
            it.useTimeTotalStr = DateTimeUtils.getUserTimeText(it.useTimeTotal)
        }
    }
}
