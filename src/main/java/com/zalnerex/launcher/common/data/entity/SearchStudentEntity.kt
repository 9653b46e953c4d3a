/*
 * Holds one student search result; only stuName can be reassigned after construction.
 */
package com.zalnerex.launcher.common.data.entity

data class SearchStudentEntity(
    var stuName: String?,
    val stuId: Long?,
    val avatar: String?,
    val classId: Long?,
    val className: String?,
    val brandIcon: String? = null,
    val customer: Boolean = false
)
