package com.zalnerex.launcher.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.zalnerex.launcher.common.adapter.BaseFragmentAdapter
import com.zalnerex.launcher.common.data.entity.HomePage

open class HomePagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    list: Collection<HomePage> = emptyList()
) : BaseFragmentAdapter<HomePage>(fm, lifecycle, list) {

    /**
     * A new fragment comes from the page's own content factory, which is given its position.
     */
    override fun createFragment(position: Int): Fragment {
        return dataList[position].content.invoke(position)
    }

    fun submitList(list: List<HomePage>) {
        setDataList(list)
    }

    /**
     * The app items of the pages changed: each page fragment collects and re-reads its own items, so
     * the pages (and the tabs holding their indicators) stay as they are.
     */
    fun submitList(items: Map<Int, List<List<HomeItem>>>) {
    }
}
