package com.xh.response.libcommon.extension

import com.scwang.smart.refresh.layout.api.RefreshLayout

/** Ends whichever of refresh and load-more is running. */
fun RefreshLayout?.finish() {
    val layout = this ?: return
    if (layout.isRefreshing) {
        layout.finishRefresh()
    } else if (layout.isLoading) {
        layout.finishLoadMore()
    }
}
