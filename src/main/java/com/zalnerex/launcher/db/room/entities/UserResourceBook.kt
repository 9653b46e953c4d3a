/*
 * Holds one book's cover, id, name and subject together with its grade and an app package; as a
 * data class, equality covers every field.
 */
package com.zalnerex.launcher.db.room.entities

data class UserResourceBook(
        val bookCover: String,
        val bookId: String,
        val bookName: String,
        val bookSubject: String,
        val subjectId: Int,
        val gradeId: Int,
        val gradeName: String,
        val packageName: String,
        val appName: String = ""
)
