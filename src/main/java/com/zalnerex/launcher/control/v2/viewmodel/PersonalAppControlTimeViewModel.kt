/*
 * Loads one student's control details for one app and turns them into two screen lists. The first
 * is a one-entry list that describes the control actually in force. The second is a list built
 * from per-class details. loadControlData checks its inputs and shows progress before it requests
 * the detail. Both LiveData fields are published inside map, and doFinally then dismisses the
 * progress.
 */
package com.zalnerex.launcher.control.v2.viewmodel

import androidx.lifecycle.MutableLiveData

import com.zalnerex.launcher.common.base.AbsViewModel
import com.zalnerex.launcher.control.data.ControlRepository
import com.zalnerex.launcher.control.v2.data.ControlStatus
import com.zalnerex.launcher.control.v2.data.ControlTimeEntity
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver

import java.util.Collections

class PersonalAppControlTimeViewModel : AbsViewModel() {

    private val controlRepository = ControlRepository()

    val actualControlData = MutableLiveData<List<ControlTimeEntity>>()
    val classControlData = MutableLiveData<List<ControlTimeEntity>>()

    fun loadControlData(studentId: Long, packageName: String?) {
        // Ids of zero or below are rejected with a toast, and no request is sent.
        if (studentId <= 0) {
            toastMessage("学生信息异常 id: $studentId")
            return
        }
        // Both null and "" stop here.
        if (packageName.isNullOrEmpty()) {
            toastMessage("应用信息不可为空!")
            return
        }
        showProgress("")
        // Results are published inside map rather than in onNext, so the stream emits Unit and the
        // observer overrides nothing.
        controlRepository.requestPersonAppControlDetail(studentId, packageName)
            .map { detailBean ->
                //实际管控
                val actualControlData = ControlTimeEntity().apply {
                    title = "实际管控时段"
                    controlStatus = ControlStatus.obtain(detailBean.status)
                    detailBean.affectConfigs?.forEach {
                        dayRanges.add(ControlTimeEntity.DayRange.obtain(it))
                    }
                    // A null disableUntil is stored as 0.
                    disableUntil = detailBean.disableUntil ?: 0
                    holidayAutoCancel = detailBean.isHolidayAutoCancel
                    personDisableUntil = detailBean.personDisableUntil
                    // This must come after controlStatus is assigned above, because it reads it;
                    // details are hidden only for CLOSE_CONTROL.
                    this.hideDetail = (controlStatus == ControlStatus.CLOSE_CONTROL)
                }
                // The single entity is wrapped in a one-element list to match the list type of the
                // LiveData.
                this.actualControlData.set(Collections.singletonList(actualControlData))
                // Without fullDetails the class list is empty.
                val classControlData = detailBean.fullDetails?.map {
                    ControlTimeEntity.obtain(it)
                } ?: emptyList()
                this.classControlData.set(classControlData)
            }
            .doFinally {
                // Runs after success, error or disposal, so the progress shown before the request
                // is dismissed.
                hideProgress()
            }.subscribe(object : MyObserver<Unit>(compositeDisposable) {

            })
    }

}
