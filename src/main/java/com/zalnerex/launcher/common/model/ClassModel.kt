/*
 * Declares class data access: local class lists, a teacher class request through ZCallback, and
 * Observable-based requests for batch student control, per-class student lists and control class
 * lists.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.data.entity.ClassEntity
import com.zalnerex.launcher.common.data.entity.ClassInfoEntity
import com.zalnerex.launcher.common.data.entity.ControlStudentAuthResponse
import com.zalnerex.launcher.common.data.entity.StudentSimpleInfo
import com.zaze.utils.ZCallback
import io.reactivex.Observable

/**
 * log: 班级数据
 *
 */
interface ClassModel {
    fun getClassList(): List<ClassEntity>
    fun getAdminClasses(): List<ClassEntity>
    fun reqTeaClassList(callback: ZCallback<String>)

    fun reqStuListBatchControl(): Observable<ControlStudentAuthResponse>

    /**
     * Applies one Int auth status to every student ID in the list.
     */
    fun onBatchStudentAuthControl(
        authStatus: Int,
        studentIds: List<Long>
    ): Observable<String>

    fun reqStuClassList(clazzId: Long): Observable<List<StudentSimpleInfo>>


    fun requestControlClassList(): Observable<List<ClassInfoEntity>>
}
