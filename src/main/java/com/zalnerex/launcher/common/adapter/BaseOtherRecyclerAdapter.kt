/*
 * Passes each BaseQuickAdapter item to bindHolder with a data index instead of the raw adapter
 * position.
 */
package com.zalnerex.launcher.common.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * 其他界面 adapter
 * 添加 数据刷新 / 更新数据加载更多管理
 */
abstract class BaseOtherRecyclerAdapter<T, VH : BaseOtherViewHolder>(
    layoutResId: Int, data: MutableList<T>
) : BaseQuickAdapter<T, VH>(layoutResId, data), LoadMoreModule {
    override fun convert(helper: VH, item: T) {
        // Header rows shift adapter positions: with one header, adapterPosition 3 becomes index 2.
        bindHolder(helper, item, helper.adapterPosition - headerLayoutCount)
    }

    abstract fun bindHolder(holder: VH, value: T, position: Int)
}
