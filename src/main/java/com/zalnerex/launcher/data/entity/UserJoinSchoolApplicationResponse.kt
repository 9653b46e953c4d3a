/*
 * Carries four nullable fields about a user's application to join a school.
 */
package com.zalnerex.launcher.data.entity

data class UserJoinSchoolApplicationResponse(val auditStatus: Int?, val currentSchoolId: Int?, val joinSchoolId: Int?, val joinSchoolName: String?)
