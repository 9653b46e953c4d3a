/*
 * Attaches a MaterialHeader to a non-null SmartRefreshLayout, and a ClassicsFooter only when
 * hasFoot is true, building both from the layout's own context.
 */
package com.xh.module.taskrewardstu.helper

import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

object SmartRefreshLayoutHelper {

    fun init(refreshLayout: SmartRefreshLayout?, hasFoot: Boolean = false) {
        refreshLayout ?: return
        refreshLayout.setRefreshHeader(MaterialHeader(refreshLayout.context))
        if (hasFoot) {
            refreshLayout.setRefreshFooter(ClassicsFooter(refreshLayout.context))
        }
    }
}
