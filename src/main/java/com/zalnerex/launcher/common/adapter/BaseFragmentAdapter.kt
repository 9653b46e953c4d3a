/*
 * Feeds ViewPager2 fragments from an item list and keeps a parallel id list, so
 * FragmentStateAdapter can tell which existing fragments still match the data; setDataList
 * rebuilds both lists, and subclasses create the fragments.
 */
package com.zalnerex.launcher.common.adapter

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.zalnerex.launcher.component.MyLog

abstract class BaseFragmentAdapter<V>(
    fragmentManager: FragmentManager, lifecycle: Lifecycle, list: Collection<V>?
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    val dataList = ArrayList<V>()
    private val ids = arrayListOf<Long>()

    init {
        setDataList(list, false)
    }

    fun setDataList(list: Collection<V>?, notify: Boolean = true) {
        dataList.clear()
        ids.clear()
        dataList.addAll(list ?: emptyList())
        // 页面缓存规则
        dataList.forEachIndexed { index, item -> ids.add("${item.hashCode()}_$index".hashCode().toLong()) }
        MyLog.i("[Lc]::", "AppPagerAdapter setDataList:${dataList.joinToString()}; ids:${ids.joinToString()}")
        if (notify) {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun containsItem(itemId: Long): Boolean {
        return ids.contains(itemId)
    }

    override fun getItemId(position: Int): Long {
        return ids[position]
    }
}
