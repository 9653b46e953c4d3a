package com.zalnerex.launcher.common.data.entity

/** What the device reports when asking for its patches: the user type and the patches it holds. */
data class HotfixLocalInfos(
    var userType: Int = 0,
    var patches: Map<String, String>? = null,
    /** 本地补丁信息的变更版本 */
    var version: Int = 0,
    var schoolId: Int = 0,
    var classIds: List<Int> = emptyList(),
    var userId: Long = 0,
    /** 需要查询补丁的应用 */
    var applications: List<ApplicationsBean> = emptyList()
) {
    class ApplicationsBean {
        var packageName: String? = null
        var version: Int = 0
    }
}
