/*
 * Ends whichever pull action is running, enables load-more only when the latest page has data, and
 * switches RecyclerView item animations off or back on. Every function here does nothing on a null
 * receiver or a missing animator.
 */
package com.xh.module.taskrewardstu.ext

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * If the layout is neither refreshing nor loading, nothing is finished.
 */
fun RefreshLayout?.finish() {
    this?.let {
        if (it.isRefreshing) {
            it.finishRefresh()
        } else if (it.isLoading) {
            it.finishLoadMore()
        } else Unit
    }
}

fun <E> RefreshLayout?.setEnableLoadMore(list: Collection<E>?) {
    this?.let {
        // A null or empty list turns load-more off, so an empty page stops further paging.
        it.setEnableLoadMore(!(list.isNullOrEmpty()))
    }
}

fun RecyclerView.closeDefAnim() {
    itemAnimator?.run {
        addDuration = 0
        changeDuration = 0
        moveDuration = 0
        removeDuration = 0
        if (this is SimpleItemAnimator) {
            // Turning off change animations also stops the cross-fade that notifyItemChanged would
            // otherwise run.
            supportsChangeAnimations = false
        }
    }
}

fun RecyclerView.openDefAnim() {
    itemAnimator?.run {
        addDuration = 150
        changeDuration = 250
        moveDuration = 250
        removeDuration = 120
        if (this is SimpleItemAnimator) {
            supportsChangeAnimations = true
        }
    }
}
