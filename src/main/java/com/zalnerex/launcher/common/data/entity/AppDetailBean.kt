package com.zalnerex.launcher.common.data.entity

/**
 * 班级内一个应用的管控详情：应用信息、管控配置（规则）与老师的权限。
 * 时段 start 与 end 为距当天零点的分钟数。
 */
class AppDetailBean {
    var appDetailDTO: AppDTO? = null
    var controlConfigResponse: ControlConfigResponse = ControlConfigResponse()
    var teacherAuthResponse: PackageListInfoEntity.TeacherAuthResponse? = null

    class AppDTO {
        var appName: String? = null
        var packageName: String? = null
        var icon: String? = null
        var beautifyIcon: String? = null
        var description: String? = null
        var programType: Int? = null
    }

    /**
     * status 为管控状态；disableUntil 为临时解禁的截止时间。
     */
    class ControlConfigResponse {
        var underControl: Boolean? = null
        var status: Int = 0
        var disableUntil: Long? = null
        var configs: MutableList<Configs>? = null
    }

    /**
     * 一条管控规则：days 为星期（1 为周一，7 为周日），periods 为禁用时段；
     * weekText 与 forbidText 是界面展示用的文字，由界面填写。
     */
    class Configs {
        var configId: String? = null
        var days: MutableList<Int> = mutableListOf()
        var periods: List<Periods>? = null
        var mergedPeriods: List<Periods>? = null
        @Transient
        var weekText: String? = null
        @Transient
        var forbidText: String? = null
    }

    class Periods {
        var start: Long = 0
        var end: Long = 0
    }

    /**
     * 学生所在一个班级对该应用的管控。
     */
    class DetailDTO {
        var className: String? = null
        var status: Int = 0
        var disableUntil: Long? = null
        var personDisableUntil: Long = 0
        var isHolidayAutoCancel: Boolean = false
        var configs: List<Configs>? = null
    }
}
