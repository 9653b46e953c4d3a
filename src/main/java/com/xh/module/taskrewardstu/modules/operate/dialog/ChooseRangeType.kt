/*
 * Choice reported by ChooseRangDialog: one item, the whole group, or none.
 */
package com.xh.module.taskrewardstu.modules.operate.dialog

enum class ChooseRangeType {
    Single, AllInGroup, None
}
