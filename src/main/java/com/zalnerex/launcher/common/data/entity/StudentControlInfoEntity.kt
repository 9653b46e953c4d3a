/*
 * Holds a student's device-usage report and control settings as nullable mutable fields; the key
 * comments suggest they are filled from JSON. The top level carries total minutes with a display
 * string, per-day breakdowns, per-app entries, per-package authorization records and a curfew with
 * per-class details. AppUseTimeDTO also acts as an IData item, turning nulls into empty strings or
 * zero for display. It can be copied shallowly through clone or partially through createNew.
 */
package com.zalnerex.launcher.common.data.entity

class StudentControlInfoEntity {
    //    "userId": 123,
    var userId: Long? = null

    //    "userName"
    var userName: String? = null

    //    "updateTime"
    var updateTime: String? = null

    //    "useTimeTotal": 444,
    //单位分钟
    var useTimeTotal: Long = 0

    //    "useTimeTotalStr": "7小时24分钟",
    var useTimeTotalStr: String? = null

    //    "useTimeDtoList": [],
    var useTimeDtoList: List<UseTimeDTO?>? = null

    //    "apps": [],
    var apps: MutableList<AppUseTimeDTO>? = null

    //    "userAuthResponses": [],
    var userAuthResponses: List<UserAuthResponse>? = null

    //    "campusModeUserAuth": {},
    var campusModeUserAuth: UserAuthResponse? = null

    var onLineTime: Long? = null
    var showTimeWidth: Int? = null

    var curfew: CurfewEntity? = null

    /**
     * One day's entry: its total minutes plus a per-package minute list; both the list and its
     * items may be null.
     */
    class UseTimeDTO {
        //        "date"
        var date: String? = null

        //        "useTimeInMin": 240,
        var useTimeInMin: Int? = null

        //        "useTimeAppDtoList": [],
        var useTimeAppDtoList: List<UseTimeAppDto?>? = null
    }

    class UseTimeAppDto {
        //        "packageName": "com.a",
        var packageName: String? = null

        //        "useTimeInMin": 230
        var useTimeInMin: Int? = null
    }

    class AppUseTimeDTO : IData, Cloneable {
        var show: Boolean? = null

        var independent: Boolean? = null

        //        "packageName": "com.a",
        var packageName: String? = null

        var icon: String? = null

        var beautifyIcon: String? = null

        var description: String? = null

        var appId: String? = null

        var appCode: String? = null

        //        "platform": "ANDROID",
        var platform: String? = null

        //        "useTimeInMin": 400,
        var useTimeInMin: Int? = null

        //        "name": "模拟考试页面"
        var name: String? = null

        var displaySize: Int? = null
        var order: Int? = null

        var programType: Int? = null

        var userType: Int? = null

        /**
         * 是否为第三方应用
         */
        var outside: Boolean? = null

        /**
         * Delegates to Object.clone, a shallow field-by-field copy; implementing Cloneable is what
         * lets super.clone() return rather than throw.
         */
        @Throws(CloneNotSupportedException::class)
        public override fun clone(): Any {
            return super.clone()
        }

        /**
         * Fixed at 1 for every instance, as is contentType below.
         */
        override val dataType: Int get() {
            return 1
        }

        /**
         * Yields the same text as dataAppName: name, or an empty string when name is null.
         */
        override fun getContent(): String {
            return name ?: ""
        }

        override val contentType: Int get() {
            return 1
        }

        override val dataAppName: String get() {
            return name ?: ""
        }

        /**
         * Prefers beautifyIcon and falls back to icon, then to an empty string; with beautifyIcon
         * null and icon "x", the result is "x".
         */
        override val dataAppIcon: String get() {
            return beautifyIcon ?: icon ?: ""
        }

        override val dataPackName: String get() {
            return packageName ?: ""
        }

        /**
         * A null useTimeInMin reports as 0; toInt on an Int leaves the value unchanged.
         */
        override val userTime: Int get() {
            return useTimeInMin?.toInt() ?: 0
        }

        /**
         * Unlike clone, copies only appCode, name, appId, packageName, icon, beautifyIcon and
         * useTimeInMin; show, independent, description, platform, displaySize, order, programType,
         * userType and outside stay null in the new object.
         */
        fun createNew(): AppUseTimeDTO {
            val appUseTimeDTO = AppUseTimeDTO()
            appUseTimeDTO.appCode = appCode
            appUseTimeDTO.name = name
            appUseTimeDTO.appId = appId
            appUseTimeDTO.packageName = packageName
            appUseTimeDTO.icon = icon
            appUseTimeDTO.beautifyIcon = beautifyIcon
            appUseTimeDTO.useTimeInMin = useTimeInMin
            return appUseTimeDTO
        }
    }

    class UserAuthResponse {
        var userId: Long? = null
        var packageName: String? = null
        var forceAll: Int? = null
        var disableUntil: Long? = null
        var personDisableUntil: Long? = null
    }

    class CurfewEntity {
        var disableUntil: Long? = null
        var status: Int? = null
        var beginTime: Long? = null
        var endTime: Long? = null
        var version: Int? = null
        /**
         * Per-class entries, each with its own status, window and disableUntil, alongside the
         * curfew's own values.
         */
        var curfewClassDetailResponses: List<CurfewDetailsEntity>? = null

        class CurfewDetailsEntity {
            var status: Int? = null
            var disableUntil: Long? = null
            var beginTime: Long? = null
            var endTime: Long? = null
            var classId: Long? = null
            var className: String? = null
        }
    }
}
