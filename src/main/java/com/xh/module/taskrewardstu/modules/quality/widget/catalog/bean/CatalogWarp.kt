/*
 * Wraps a CatalogBean with its depth, position and child wrappers so a two-level catalog list can
 * show and track selection. The depth doubles as the list item type, and a wrapper counts as top
 * level by its depth of 0 rather than by its parent id. A child's selection is decided by whether
 * its id is in the selected-id list. A parent is selected only when all its children are.
 */
package com.xh.module.taskrewardstu.modules.quality.widget.catalog.bean

import com.xh.module.taskrewardstu.http.response.QuickMultipleEntity

/**
 *
描述:   目录 Warp类
 *
 */
data class CatalogWarp(
    val level: Int,
    val catalog: CatalogBean,
    val index: Int,
    val child: List<CatalogWarp>? = null,
    val catalogId: String = catalog.catalogId.orEmpty(),
    val parentCatalogId: String = catalog.parentCatalogId.orEmpty(),
    var isSelect: Boolean = false,
    override val itemType: Int = level
) : QuickMultipleEntity() {

    /**
     * This uses the depth the wrapper was built with, so it can differ from
     * CatalogBean.isTopLevel, which checks the parent id.
     */
    fun isTopLevel(): Boolean = level == 0   // 第一层，顶级目录

    fun getSortIndex(): Int {
        return catalog.catalogIndex
    }

    fun hasSon(): Boolean {
        return !child.isNullOrEmpty()
    }

    /**
     * 子集数量
     */
    fun sonCount(): Int {
        return child?.size ?: 0
    }

    private fun bindSelect(select: List<String>, supAll: Boolean) {
        isSelect = isSelect(select, supAll)
    }

    /**
     * 是否选中
     */
    private fun isSelect(select: List<String>, supAll: Boolean): Boolean {
        return if (isTopLevel()) {
            if (!supAll)
                return false
            val list = child
            if (list.isNullOrEmpty())
                return false
            list.forEach {
                it.bindSelect(select, supAll)
            }
            list.all {
                it.isSelect
            }
        } else {
            return select.contains(catalogId)
        }
    }

    /**
     * 两层级关系，自己控制列表展示作用
     */
    fun bindSelectWithChild() {
        if (!isTopLevel()) {
            return
        }
        // This reads children's current flags without re-binding them. A null child list gives
        // false, while an empty list gives true because all() on no elements is true.
        isSelect = child?.all { it.isSelect } == true
    }
}
