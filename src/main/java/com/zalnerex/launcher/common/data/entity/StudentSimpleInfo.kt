/*
 * Minimal student identity with name and brand icon; customer defaults false.
 */
package com.zalnerex.launcher.common.data.entity

data class StudentSimpleInfo(
    var id: Long?,
    var name: String?,
    val customer: Boolean? = false,
    val brandIcon: String?
)
