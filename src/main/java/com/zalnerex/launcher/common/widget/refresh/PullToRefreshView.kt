package com.zalnerex.launcher.common.widget.refresh

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Pull-to-refresh container; setRefreshing(true, true) also starts the refresh as a pull would.
 */
class PullToRefreshView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    private var refreshListener: OnRefreshListener? = null

    override fun setOnRefreshListener(listener: OnRefreshListener?) {
        refreshListener = listener
        super.setOnRefreshListener(listener)
    }

    fun setRefreshing(refreshing: Boolean, notify: Boolean) {
        isRefreshing = refreshing
        if (refreshing && notify) {
            refreshListener?.onRefresh()
        }
    }
}
