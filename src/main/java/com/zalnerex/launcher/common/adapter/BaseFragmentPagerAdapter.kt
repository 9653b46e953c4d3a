/*
 * Holds the item list for a FragmentStatePagerAdapter, whose subclasses build each page's fragment
 * from dataList; setDataList replaces the contents, with null giving an empty pager, and notifies
 * unless told not to, as the constructor does.
 */
package com.zalnerex.launcher.common.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

abstract class BaseFragmentPagerAdapter<V>(
    fm: FragmentManager,
    list: Collection<V>?
) : FragmentStatePagerAdapter(fm) {
    val dataList = ArrayList<V>()

    init {
        setDataList(list, false)
    }

    fun setDataList(list: Collection<V>?, notify: Boolean = true) {
        dataList.clear()
        dataList.addAll(list ?: emptyList())
        if (notify) {
            notifyDataSetChanged()
        }
    }

    override fun getCount(): Int {
        return dataList.size
    }
}
