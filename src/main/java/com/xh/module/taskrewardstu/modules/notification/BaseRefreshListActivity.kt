package com.xh.module.taskrewardstu.modules.notification

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseActivity
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.helper.SmartRefreshLayoutHelper

/**
 * List 页面的基类
 */
abstract class BaseRefreshListActivity<VM : BaseViewModel, T> : BaseActivity<VM>() {

    protected val refreshLayout: SmartRefreshLayout by lazy {
        findViewById(R.id.smartRefreshLayout)
    }

    protected val recyclerView: RecyclerView by lazy {
        findViewById(R.id.recyclerView)
    }

    /**
     * Adapter
     */
    protected val listAdapter: BaseQuickAdapter<T, BaseViewHolder> by lazy {
        createAdapter()
    }

    /**
     * 分页回调
     */
    protected var onRefreshListener: ((Int) -> Unit)? = null

    private var pageIndex: Int = 0
    private var loadMoreEnable: Boolean = false

    override fun initView() {
        SmartRefreshLayoutHelper.init(
            refreshLayout,
            true
        )
        // 自动刷新
        refreshLayout.autoRefresh()

        recyclerView.adapter = listAdapter
        initListener()
    }

    /**
     * 创建Adapter
     */
    protected abstract fun createAdapter(): BaseQuickAdapter<T, BaseViewHolder>

    open fun initListener() {
        // 刷新
        refreshLayout.setOnRefreshListener {
            pageIndex = 0
            onRefreshListener?.invoke(pageIndex + 1)
        }
        // 加载更多
        refreshLayout.setOnLoadMoreListener {
            onRefreshListener?.invoke(pageIndex + 1)
        }
    }

    protected fun refreshComplete(list: List<T>?) {
        // 刷新后都恢复加载更多
        refreshLayout.setEnableLoadMore(loadMoreEnable)
        pageIndex++
        if (pageIndex == 1) {
            if (list.isNullOrEmpty()) {
                listAdapter.setNewInstance(arrayListOf())
                listAdapter.setEmptyView(R.layout.taskrewardstu_list_empty_layout_message)
                // 没有数据后不再加载更多
                refreshLayout.setEnableLoadMore(false)
            } else {
                listAdapter.setNewInstance(list as MutableList<T>)
            }
            refreshLayout.finishRefresh()
        } else {
            if (list.isNullOrEmpty()) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                listAdapter.addData(list as MutableList<T>)
                refreshLayout.finishLoadMore()
            }
        }
    }

    protected fun refreshError(exception: Throwable) {
        if (pageIndex == 0) {
            refreshLayout.finishRefresh()
        } else {
            refreshLayout.finishLoadMore()
        }
    }

    /**
     * 设置是否支持加载更多
     */
    protected fun setLoadMoreEnable(enable: Boolean) {
        loadMoreEnable = enable
    }
}
