package com.zalnerex.launcher.common.data.entity

/**
 * 班级内学生对某应用的使用情况（/api/v1/pub/platform/collapse 的学生列表）
 */
class StudentControlListEntity {
    var students: List<StudentControlInfoEntity>? = null
}
