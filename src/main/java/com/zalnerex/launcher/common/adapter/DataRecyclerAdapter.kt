/*
 * Keeps a RecyclerView adapter's rows in dataList and pairs each change with its notify call:
 * setDataList replaces everything with notifyDataSetChanged, loadMoreList appends with a range
 * insert, and notifyChangedAll rebinds the rows in place.
 */
package com.zalnerex.launcher.common.adapter

import androidx.annotation.IntRange
import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.component.MyLog

/**
 * 添加 数据刷新/加载更多管理
 */
abstract class DataRecyclerAdapter<V, H : RecyclerView.ViewHolder>(
    list: Collection<V>? = null
) : RecyclerView.Adapter<H>() {
    val dataList: MutableList<V> = mutableListOf()

    init {
        setDataList(list, false)
    }

    /**
     * 普通刷新数据
     *
     * @param list Collection<V>?
     */
    open fun setDataList(list: Collection<V>?) {
        setDataList(list, true)
    }

    /**
     * 刷新数据
     *
     * @param list 刷新集合
     * @param isNotify 是否调用 notifyDataSetChanged
     */
    fun setDataList(list: Collection<V>?, isNotify: Boolean) {
        dataList.clear()
        // Null or empty input leaves the list cleared, so the adapter shows no rows.
        if (list != null && list.isNotEmpty()) {
            dataList.addAll(list)
        }
        if (isNotify) {
            notifyDataSetChanged()
        }
    }

    /**
     * 上拉加载数据, 只是追加数据
     *
     * @param list Collection<V>?
     */
    fun loadMoreList(list: Collection<V>?) {
        // Nothing is appended or notified for a null or empty page.
        if (list.isNullOrEmpty()) {
            MyLog.w("[Lc]::", "上拉加载更多数据为空！")
            return
        }
        val size = dataList.size
        dataList.addAll(list)
        // The inserted range starts at the old size: 10 rows plus 3 new ones gives positions 10 to
        // 12.
        notifyItemRangeInserted(size, list.size)
    }

    fun notifyChangedAll() {
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * 当前 Adapter 绑定的数据数量
     */
    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * 根据position 获取数据
     */
    fun getItem(@IntRange(from = 0) position: Int): V? {
        return if (position in dataList.indices) dataList[position] else null
    }

    /**
     * 以列表下标作为条目标识
     */
    override fun getItemId(position: Int): Long {
        // Ids follow position, not item, so an item that moves gets another id.
        return position.toLong()
    }
}
