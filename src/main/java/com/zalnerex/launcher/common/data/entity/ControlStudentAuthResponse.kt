/*
 * Serializable grouping of student authorization entries into controlled, temporarily disabled and
 * disabled lists, each of which may be null.
 */
package com.zalnerex.launcher.common.data.entity

import java.io.Serializable

class ControlStudentAuthResponse : Serializable {
    companion object {
        private const val serialVersionUID = -7523328L
    }

    var controlList: List<StudentAuthDto>? = null
    var temporaryDisabledList: List<StudentAuthDto>? = null
    var disabledList: List<StudentAuthDto>? = null
}
