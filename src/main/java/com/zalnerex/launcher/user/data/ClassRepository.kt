/*
 * Puts class data behind one object: local reads and writes pass straight to ClassLocalDataSource,
 * and remote requests from ClassRemoteDataSource are turned into typed results. Each Observable
 * method maps the raw LResponse through a private parser that throws ResponseException when the
 * response is not successful and otherwise parses the body with JsonUtil. reqTeaClassList instead
 * wraps the caller's ZCallback, so the fetched class list is written to the local store while the
 * raw string still reaches the caller.
 */
package com.zalnerex.launcher.user.data

import com.google.gson.reflect.TypeToken
import com.zalnerex.launcher.common.data.entity.ClassEntity
import com.zalnerex.launcher.common.data.entity.ClassInfoEntity
import com.zalnerex.launcher.common.data.entity.ControlStudentAuthResponse
import com.zalnerex.launcher.common.data.entity.MemberEntity
import com.zalnerex.launcher.common.data.entity.StudentSimpleInfo
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.http.ResponseException
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback
import io.reactivex.Observable
import java.util.HashMap

class ClassRepository {
    /**
     * Each ClassRepository creates its own local and remote data sources when it is constructed.
     */
    private val localDataSource: ClassDataSource.Local = ClassLocalDataSource()
    private val remoteDataSource: ClassDataSource.Remote = ClassRemoteDataSource()

    /**保存班级列表*/
    fun saveClassList(list: ArrayList<ClassEntity>) {
        localDataSource.saveClassList(list)
    }

    /**
     * 获取班级列表
     *
     * @return List
     */
    fun getClassList(): List<ClassEntity> {
        return localDataSource.getClassList()
    }

    /**获取班级对象通过classId*/
    fun getClassEntity(classId: Long): ClassEntity? {
        return localDataSource.getClassEntity(classId)
    }

    /**
     * JvmName renames the property getter, because both it and getAdminClasses() would otherwise
     * compile to the same JVM method getAdminClasses().
     */
    @get:JvmName("adminClassesValue")
    val adminClasses: List<ClassEntity>
        get() = getAdminClasses()

    /**获取账套中的所有班级*/
    fun getAdminClasses(): List<ClassEntity> {
        return localDataSource.getAdminClasses()
    }
    
    /**获取账套中的班级年级对象*/
    fun getAdminClassGrades(): HashMap<Int, ClassEntity>? {
        return localDataSource.getAdminClassGrades()
    }

    /**保存班级成员*/
    fun saveClassMemberList(list: ArrayList<MemberEntity>) {
        localDataSource.saveClassMemberList(list)
    }

    /** 获取班级成员列表*/
    fun getClassMemberList(classId: Long): List<MemberEntity> {
        return localDataSource.getClassMemberList(classId)
    }

    /**
     * 获取学生班级列表
     */
    fun reqStuClassList(clazzId: Long): Observable<List<StudentSimpleInfo>> {
        // A ResponseException thrown inside map ends the stream through onError instead of
        // emitting an item.
        return remoteDataSource.reqStuClassList(clazzId).map {
            parseStuClassList(it)
        }
    }

    /**
     * 解析学生班级列表
     */
    private fun parseStuClassList(response: LResponse): List<StudentSimpleInfo>? {
        if (!response.isSuccessful()) {
            throw ResponseException(response)
        }
        // The anonymous TypeToken subclass keeps the element type List<StudentSimpleInfo> at
        // runtime, so JsonUtil can build the right objects.
        return JsonUtil.parseJsonToList(response.responseBody, object : TypeToken<List<StudentSimpleInfo>>() {}.type)
    }

    /**
     * 获取需要控制的班级列表
     */
    fun requestControlClassList(): Observable<List<ClassInfoEntity>> {
        return remoteDataSource.requestControlClassList().map {
            parseControlClassList(it)
        }
    }

    /**
     * 解析需要控制的班级列表
     */
    private fun parseControlClassList(response: LResponse): List<ClassInfoEntity>? {
        if (!response.isSuccessful()) {
            throw ResponseException(response)
        }
        return JsonUtil.parseJsonToList(response.responseBody, object : TypeToken<List<ClassInfoEntity>>() {}.type)
    }

    /**老师获取班级列表*/
    fun reqTeaClassList(callback: ZCallback<String>) {
        // The wrapper forwards errors, items and completion to the caller's callback unchanged;
        // only preNext adds work.
        remoteDataSource.reqTeaClassList(object : ZCallback<String>() {
            override fun onError(code: Int, msg: String?) {
                // The base handling runs before the error is passed to the caller.
                super.onError(code, msg)
                callback.onError(code, msg)
            }

            override fun preNext(t: String): String {
                val list: List<ClassEntity>? =
                    JsonUtil.parseJsonToList(t, object : TypeToken<List<ClassEntity>>() {}.type)
                // When parsing yields null, nothing is saved and the string is still returned. The
                // list is copied into an ArrayList because saveClassList requires one.
                list?.let {
                    localDataSource.saveClassList(ArrayList(list))
                }
                return t
            }

            override fun onNext(t: String) {
                callback.onNext(t)
            }

            override fun onCompleted() {
                callback.onCompleted()
            }
        })
    }

    /**获取学生批量控制状态列表*/
    fun reqStuListBatchControl(): Observable<ControlStudentAuthResponse> {
        return remoteDataSource.reqStuListBatchControl().map {
            parseStuListBatchControl(it)
        }
    }

    /**
     * Unlike the list parsers, this one reads the body as a single ControlStudentAuthResponse
     * object.
     */
    private fun parseStuListBatchControl(response: LResponse): ControlStudentAuthResponse {
        if (!response.isSuccessful()) {
            throw ResponseException(response)
        }
        return JsonUtil.parseJson(response.responseBody, ControlStudentAuthResponse::class.java)
    }

    /**
     * 对学生列表批量操作-单独解除、临时解除、单独管控
     */
    fun onBatchStudentAuthControl(authStatus: Int, studentIds: List<Long>): Observable<String> {
        return remoteDataSource.onBatchStudentAuthControl(authStatus, studentIds).map {
            parseBatchAuthResponse(it)
        }
    }

    private fun parseBatchAuthResponse(response: LResponse): String {
        if (!response.isSuccessful()) {
            throw ResponseException(response)
        }
        // The caller gets the raw body text; nothing is parsed for this request.
        return response.responseBody
    }
}
