package com.zalnerex.launcher.common.data.entity

/**
 * 管控记录筛选中的一个应用；每个字段都可能为空。
 */
class FilterAppListResp : java.io.Serializable {
    var appName: String? = null
    var packageName: String? = null
}
