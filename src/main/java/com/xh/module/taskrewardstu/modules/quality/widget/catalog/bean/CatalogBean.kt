/*
 * Holds one catalog entry, which counts as top level when its parent id is null, empty or the
 * string "0".
 */
package com.xh.module.taskrewardstu.modules.quality.widget.catalog.bean

/**
 *
描述:   目录实体bean
 */
data class CatalogBean(
    val catalogId: String? = null,
    val catalogIndex: Int = 0,
    val catalogName: String? = null,
    val parentCatalogId: String? = null,
    val successNum: Int = 0
) {
    /**
     * 是否是顶级目录
     */
    fun isTopLevel(): Boolean {
        return parentCatalogId.isNullOrEmpty() || "0" == parentCatalogId
    }
}
