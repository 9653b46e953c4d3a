/*
 * Serves class and student data for the ClassModel interface by forwarding every call to a private
 * ClassRepository. Class lists come back synchronously, student and control lists as Observables,
 * and the teacher class list through a ZCallback, so callers meet three result styles.
 */
package com.zalnerex.launcher.user.data.model

import com.zalnerex.launcher.common.data.entity.ClassEntity
import com.zalnerex.launcher.common.data.entity.ClassInfoEntity
import com.zalnerex.launcher.common.data.entity.ControlStudentAuthResponse
import com.zalnerex.launcher.common.data.entity.StudentSimpleInfo
import com.zalnerex.launcher.common.model.ClassModel
import com.zalnerex.launcher.user.data.ClassRepository
import com.zaze.utils.ZCallback
import io.reactivex.Observable

/**
 * description: 获取班级相关信息，接口请求协议 ClassModelImpl、实现层 ClassRepository
 *
 */
class ClassModelImpl : ClassModel {
    /**
     * One repository per model instance, created together with it.
     */
    private val classRepository = ClassRepository()
    override fun getClassList(): List<ClassEntity> {
        return classRepository.getClassList()
    }

    override fun getAdminClasses(): List<ClassEntity> {
        return classRepository.getAdminClasses()
    }

    override fun reqStuClassList(clazzId: Long): Observable<List<StudentSimpleInfo>> = classRepository.reqStuClassList(clazzId)

    override fun requestControlClassList(): Observable<List<ClassInfoEntity>> {
        return classRepository.requestControlClassList()
    }

    /**
     * Returns nothing; the result or error reaches the caller only through the callback, whose
     * String payload comes from the repository.
     */
    override fun reqTeaClassList(callback: ZCallback<String>) {
        classRepository.reqTeaClassList(callback)
    }

    override fun reqStuListBatchControl(): Observable<ControlStudentAuthResponse> {
        return classRepository.reqStuListBatchControl()
    }

    /**
     * authStatus and the studentIds list are handed over as given; no check on empty or duplicate
     * ids happens here.
     */
    override fun onBatchStudentAuthControl(authStatus: Int, studentIds: List<Long>): Observable<String> {
        return classRepository.onBatchStudentAuthControl(authStatus, studentIds)
    }

}
