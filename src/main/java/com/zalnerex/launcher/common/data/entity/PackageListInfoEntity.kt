/*
 * Gson-mapped response covering app controls, curfew timing, teacher permissions and the last
 * trace. Every property is nullable and starts as null, so keys missing from the JSON stay null.
 * The nested bean classes mirror the nested JSON objects.
 */
package com.zalnerex.launcher.common.data.entity

import com.google.gson.annotations.SerializedName

class PackageListInfoEntity {
    var teacherAuthResponse: TeacherAuthResponse? = null
    var autoDisableHolidayControl: Boolean? = null
    var lastTraceResponse: LastTraceResponseBean? = null
    /**
     * Read from and written to the JSON key "modeConfig" rather than the property name.
     */
    @SerializedName("modeConfig")
    var classModeConfigResponse: ClassModeConfigResponse? = null

    // 应用控制
    var apps: List<AppsBean>? = null

    class LastTraceResponseBean {
        var userName: String? = null
        var lastTime: String? = null
    }

    /**
     * Holds a timed window plus a temporary pause; start, end and disableUntil are all millisecond
     * values.
     */
    var classCurfewResponse: ClassCurfewResponseBean? = null

    class ClassCurfewResponseBean {
        /**
         * 定时生效开始时间, ms.
         */
        var start: Long? = null

        /**
         * 定时生效结束时间，ms
         */
        var end: Long? = null

        /**
         * 学生护眼宝灰色名单开关状态，0关闭，1开启
         */
        var status: Int? = null

        /**
         * 暂时关闭，到ms结束为止。
         */
        var disableUntil: Long? = null
    }

    /**
     * One controlled app entry, made of the app details, a list status code and a disableUntil
     * value.
     */
    class AppsBean {
        var appDetailDTO: AppDetailDTOBean? = null

        /**
         *  0：白名单，1：灰色名单，-1：黑名单
         */
        var status: Int? = null
        var disableUntil: Long? = null

        class AppDetailDTOBean {
            var packageName: String? = null
            var appName: String? = null
            var beautifyIcon: String? = null
            var icon: String? = null
            var isThirdParty: Boolean? = null
            var description: String? = null
        }
    }

    /**
     * Each flag is nullable, so callers must handle null separately from false.
     */
    class TeacherAuthResponse {
        var configSwitchEnabled: Boolean? = null
        var configEditEnabled: Boolean? = null
        var violationWarningEnabled: Boolean? = null
        var curfewSwitchEnabled: Boolean? = null
        var curfewEditEnabled: Boolean? = null
        var schoolModeSwitchEnabled: Boolean? = null
        var schoolModeEditEnabled: Boolean? = null
    }
}
