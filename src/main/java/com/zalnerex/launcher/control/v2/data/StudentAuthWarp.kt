/*
 * Tree node for a multi-type list: level 0 is a class header with child entries, and itemType
 * defaults to level so each depth gets its own layout. A child counts as selected when its classId
 * is in the id list, and a header counts as selected when all of its children are.
 * bindSelectWithChild reads the children's current flags, so set them first.
 */
package com.zalnerex.launcher.control.v2.data

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zalnerex.launcher.common.data.entity.StudentAuthDto

data class StudentAuthWarp(
        val level: Int,
        val classId: Long,
        val className: String,
        val student: StudentAuthDto,
        val children: List<StudentAuthWarp>? = null,
        val index: Int = 0,
        var isSelect: Boolean = false,
        override val itemType: Int = level) : MultiItemEntity {

    private fun bindSelect(select: List<Long>, supAll: Boolean) {
        isSelect = isSelect(select, supAll)
    }

    fun bindSelectWithChild() {
        if (!isTopLevel()) return
        // A null list gives false, but an empty list gives true because all() on nothing is true.
        isSelect = children?.all { it.isSelect } ?: false
    }

    fun isTopLevel(): Boolean = level == 0

    /**
     * Entries sort by classId.
     */
    fun getSortIndex(): Long {
        return classId
    }

    /**
     * For a header with supAll set, each child is rebound first as a side effect. Null or empty
     * children, or supAll false, give false.
     */
    private fun isSelect(select: List<Long>, supAll: Boolean): Boolean {
        return if (isTopLevel()) {
            if (!supAll) {
                false
            } else {
                children?.takeIf {
                    it.isNotEmpty()

                }?.apply {
                    forEach {
                        it.bindSelect(select, supAll)
                    }
                }?.all {
                    it.isSelect
                } ?: false
            }
        } else {
            select.contains(classId)
        }
    }

    fun hasSon(): Boolean = children?.isNotEmpty() ?: false

    fun sonCount(): Int {
        return children?.size ?: 0
    }
}
