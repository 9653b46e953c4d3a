/*
 * Declares the class-data contracts: Remote fetches student and teacher class lists and reads or
 * batch-sets per-student control status, and Local stores and looks up class lists, admin classes,
 * grade maps and class members.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.data.entity.ClassEntity
import com.zalnerex.launcher.common.data.entity.MemberEntity
import com.zalnerex.launcher.common.http.LResponse
import com.zaze.utils.ZCallback
import io.reactivex.Observable
import java.util.ArrayList
import java.util.HashMap

/**
 * ClassDataSource
 *
 */
interface ClassDataSource {
    /**
     * reqTeaClassList reports through a ZCallback of the raw string, while the other requests
     * return an Observable of LResponse.
     */
    interface Remote {
        /**
         * 获取学生班级列表
         */
        fun reqStuClassList(clazzId: Long): Observable<LResponse>

        /**
         * 请求班级列表
         */
        fun requestControlClassList(): Observable<LResponse>

        /**获取教师班级列表*/
        fun reqTeaClassList(callback: ZCallback<String>)

        /**获取学生批量控制状态列表*/
        fun reqStuListBatchControl(): Observable<LResponse>

        /**对学生列表批量操作-单独解除（恢复）、单独解除（锁住）、临时解除、单独管控*/
        fun onBatchStudentAuthControl(authStatus: Int, studentIds: List<Long>): Observable<LResponse>
    }

    /**
     * getClassEntity and getAdminClassGrades may return null, so callers must handle an absent
     * class or grade map; the save methods take ArrayList rather than List.
     */
    interface Local {
        /**保存班级列表*/
        fun saveClassList(list: ArrayList<ClassEntity>)

        /**获取班级列表*/
        fun getClassList(): List<ClassEntity>

        /**获取班级对象通过classId*/
        fun getClassEntity(classId: Long): ClassEntity?

        /**获取账套中的所有班级*/
        fun getAdminClasses(): List<ClassEntity>

        /**获取账套中的班级年级对象*/
        fun getAdminClassGrades(): HashMap<Int, ClassEntity>?

        /**保存班级成员*/
        fun saveClassMemberList(list: ArrayList<MemberEntity>)

        /** 获取班级成员列表*/
        fun getClassMemberList(classId: Long): List<MemberEntity>
    }
}
