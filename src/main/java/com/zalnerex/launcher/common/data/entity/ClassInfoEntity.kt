/*
 * Mutable holder for a class's ID, name, type, school, grade, enrollment year and subject, with
 * every field starting null.
 */
package com.zalnerex.launcher.common.data.entity

class ClassInfoEntity {
    var clazzCreatedDate: Long? = null
    var clazzId: Long? = null
    var clazzName: String? = null
    var clazzType: Int? = null
    var enrollYear: String? = null
    var grade: String? = null
    var schoolId: Long? = null
    var schoolName: String? = null
    var subject: Int? = null
    var tempClassName: String? = null

}
