/*
 * Keeps one in-memory cache for the whole process, holding three student lists plus the current
 * class and app identifiers, so screens can later filter by name without a new request. Each put
 * method appends to its own list and creates it on first use. The first two put methods also
 * overwrite the shared class fields. clear() empties every list and nulls those fields, and each
 * search method scans one list for names that contain the query.
 */
package com.zalnerex.launcher.control.v2.utils

import com.zalnerex.launcher.common.data.entity.SearchStudentEntity
import com.zalnerex.launcher.common.data.entity.StudentControlInfoEntity
import com.zalnerex.launcher.common.data.entity.StudentSimpleInfo

class StudentInfoCacheUtils private constructor() {
    // 单例持有者
    private object SingletonHolder {
        /**
         * The JVM runs this initializer once, when getInstance() first touches the holder object.
         */
        val holder = StudentInfoCacheUtils()
    }

    // 缓存的学生列表
    private var studentInfo: MutableList<StudentSimpleInfo>? = null
    private var studentUserTimeInfo: MutableList<StudentControlInfoEntity>? = null
    private var studentBatchControlInfo: MutableList<SearchStudentEntity>? = null

    // 当前班级与应用信息
    var classId: Long? = null
    var className: String? = null
    var appName: String? = null
    var packageName: String? = null

    // 追加学生信息并记录班级
    fun putValue(data: List<StudentSimpleInfo>, classId: Long?, className: String?) {
        if (studentInfo == null) {
            studentInfo = ArrayList()
        }
        // Appends rather than replaces, so calling again without clear() keeps the earlier entries
        // and may repeat them. classId and className take the latest call's values, even null.
        studentInfo!!.addAll(data)
        this.classId = classId
        this.className = className
    }

    fun putTimeValue(
        data: List<StudentControlInfoEntity>,
        classId: Long?,
        className: String?,
        appName: String?,
        packageName: String?
    ) {
        if (studentUserTimeInfo == null) {
            studentUserTimeInfo = ArrayList()
        }
        studentUserTimeInfo!!.addAll(data)
        this.classId = classId
        this.className = className
        this.appName = appName
        this.packageName = packageName
    }

    fun putSearchStudentValue(data: List<SearchStudentEntity>) {
        if (studentBatchControlInfo == null) {
            studentBatchControlInfo = ArrayList()
        }
        studentBatchControlInfo!!.addAll(data)
    }

    // 清空缓存
    fun clear() {
        // The lists are emptied, not set to null, so later puts reuse the same list objects.
        studentInfo?.clear()
        studentUserTimeInfo?.clear()
        studentBatchControlInfo?.clear()
        classId = null
        className = null
        appName = null
        packageName = null
    }

    // 根据学生名字查询
    fun searchStudentByName(name: String): List<StudentSimpleInfo> {
        val result = mutableListOf<StudentSimpleInfo>()
        studentInfo?.forEach {
            // indexOf returns -1 when the query is absent, and a null name maps to -1 too, so
            // entries without a name never match. An empty query matches every named entry because
            // indexOf("") is 0. Matching is case-sensitive, and before any put the result is an
            // empty list.
            if ((it.name?.indexOf(name) ?: -1) != -1) {
                result.add(it)
            }
        }
        return result
    }

    // 根据学生名字查询
    fun searchStudentUseTimeByName(name: String): List<StudentControlInfoEntity> {
        val result = mutableListOf<StudentControlInfoEntity>()
        studentUserTimeInfo?.forEach {
            if ((it.userName?.indexOf(name) ?: -1) != -1) {
                result.add(it)
            }
        }
        return result
    }

    // 根据学生名字查询
    fun searchStudentListByName(name: String): List<SearchStudentEntity> {
        val result = mutableListOf<SearchStudentEntity>()
        studentBatchControlInfo?.forEach {
            if ((it.stuName?.indexOf(name) ?: -1) != -1) {
                result.add(it)
            }
        }
        return result
    }

    companion object {
        // 单例提供实例
        fun getInstance(): StudentInfoCacheUtils = SingletonHolder.holder
    }
}
