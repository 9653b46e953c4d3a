/*
 * Loads one class's student list and publishes it through studentData, which gets the list on
 * success and null on failure, along with an error message. Callers set classId and className as
 * plain properties, and loadStudentInfo reads classId at the moment it runs.
 */
package com.zalnerex.launcher.control.v2.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.StudentSimpleInfo
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver

class StudentListViewModel(application: Application) : AbsAndroidViewModel(application) {

    var classId: Long? = null

    var className: String? = null

    val studentData = MutableLiveData<List<StudentSimpleInfo>>()

    fun loadStudentInfo() {
        showProgress("请求学生列表")
        // A null classId is sent as 0L instead of skipping the request.
        ModelFactory.getClassModel().reqStuClassList(classId?:0L)
                .doFinally {
                    hideProgress()
                }
                .subscribe(object: MyObserver<List<StudentSimpleInfo>>(compositeDisposable) {
                    override fun onNext(result: List<StudentSimpleInfo>) {
                        super.onNext(result)
                        studentData.set(result)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Setting null lets observers tell a failed load apart from an empty list.
                        studentData.set(null)
                        showMessage.set(e.message)
                    }
                })
    }
}
