/*
 * Turns the flat catalogs list into a two-level tree of CatalogWarp wrappers: top-level entries
 * become level-0 wrappers, each holding its direct children as level-1 wrappers. Call handleWarp
 * before reading catalogWarps, which it replaces. Child selection comes from the select ids, and
 * supAll also calls bindSelectWithChild on each top wrapper.
 */
package com.xh.module.taskrewardstu.modules.quality.net

import com.xh.module.taskrewardstu.modules.quality.widget.catalog.bean.CatalogBean
import com.xh.module.taskrewardstu.modules.quality.widget.catalog.bean.CatalogWarp

data class QualityBook(
    val bookId: String? = null,

    val bookName: String? = null,

    val catalogs: List<CatalogBean>? = null,

    var catalogWarps: List<CatalogWarp>? = null
) {
    /**
     * @param supAll 绑定的同时是否绑定选中状态
     */
    fun handleWarp(select: List<String>? = null, supAll: Boolean) {
        // Null or empty catalogs leave catalogWarps unchanged instead of clearing it.
        val all = catalogs ?: return
        if (all.isEmpty()) {
            return
        }
        // Counts only top-level entries in list order; tops at positions 0 and 3 get indexes 0 and
        // 1, before sorting.
        var topIndex = -1
        catalogWarps = all.mapNotNull {
            if (it.isTopLevel()) {
                return@mapNotNull createTop(it, ++topIndex, all, select, supAll)
            } else {
                return@mapNotNull null
            }
        }.sortedBy { it.getSortIndex() }
    }

    private fun createTop(
        catalog: CatalogBean,
        index: Int,
        catalogs: List<CatalogBean>,
        select: List<String>?,
        supAll: Boolean
    ): CatalogWarp {
        val warp = CatalogWarp(
            0,
            catalog,
            index,
            bindChild(catalog.catalogId, catalogs, select)
        )
        if (supAll) warp.bindSelectWithChild()
        return warp
    }

    private fun bindChild(
        id: String?,
        catalogs: List<CatalogBean>,
        select: List<String>?
    ): List<CatalogWarp>? {
        // A null or empty id gets no children, so entries whose parentCatalogId is null or empty
        // never attach.
        if (id.isNullOrEmpty()) {
            return null
        }
        var index = -1
        return catalogs.mapNotNull {
            if (it.parentCatalogId == id) {
                return@mapNotNull CatalogWarp(
                    1,
                    it,
                    ++index
                ).apply {
                    // With no select list, every child starts unselected.
                    this.isSelect = select?.contains(catalogId) ?: false
                }
            } else {
                return@mapNotNull null
            }
        }.sortedBy { it.getSortIndex() }
    }
}
