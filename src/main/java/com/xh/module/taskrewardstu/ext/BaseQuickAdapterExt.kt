/*
 * Notifies a change to a data item, shifting its position past the header views to reach the
 * adapter position.
 */
package com.xh.module.taskrewardstu.ext

import com.chad.library.adapter.base.BaseQuickAdapter

fun BaseQuickAdapter<*, *>.notifyItemUpdated(position: Int) {
    this.notifyItemChanged(headerLayoutCount + position)
}
