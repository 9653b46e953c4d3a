/*
 * Holds a grade's id and name; equality compares both fields.
 */
package com.zalnerex.launcher.db.room.entities

data class UserResourceGrade(
        val gradeId: Int,
        val gradeName: String
)
