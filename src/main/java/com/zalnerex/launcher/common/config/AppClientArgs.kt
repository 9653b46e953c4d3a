/*
 * Holds the build-time values of one client build and answers questions about them from
 * flavorClient, flavorBusiness and buildEnvironment. Each instance check forwards to the companion
 * function of the same name, so the string rules live in one place and can also be applied to raw
 * strings.
 */
package com.zalnerex.launcher.common.config

/**
 * 构建参数封装
 *
 */
data class AppClientArgs(
    val appCode: String,
    val packageName: String,
    val versionName: String,
    val versionCode: Long,
    val buildEnvironment: String,
    val flavorClient: String,
    val flavorBusiness: String,
    val clientName: String,
    val launcherShowName: String,
    val mdmPackageName: String,
    val mdmShowName: String,
    val mdmEnable: Boolean,
    val matePushAppId: String,
    val matePushAppSecret: String,
    val defaultApplicationId: String
) {

    companion object {

        /**
         * Case-insensitive, so "Student" and "STUDENT" both count as student.
         */
        fun isStudentClient(clientType: String) = clientType.equals("student", true)

        /**
         * Any value that is not student counts as teacher, so "tv" or an unexpected string also
         * returns true here.
         */
        fun isTeacherClient(clientType: String) = !isStudentClient(clientType)

        /**
         * Unlike the student check, this and the business checks below are case-sensitive.
         */
        fun isTV(clientType: String) = clientType == "tv"

        fun is2C(flavorBusiness: String) = flavorBusiness == "toc"

        fun is2B(flavorBusiness: String) = flavorBusiness == "tob"
    }

    fun isStudentClient() = Companion.isStudentClient(flavorClient)

    fun isTeacherClient() = Companion.isTeacherClient(flavorClient)

    fun isTV() = Companion.isTV(flavorClient)

    fun is2C() = Companion.is2C(flavorBusiness)

    fun is2B() = Companion.is2B(flavorBusiness)

    /**
     * Exact, case-sensitive match: only "Production" gives false, so "production" counts as debug.
     */
    fun isDebug() = buildEnvironment != "Production"
}
